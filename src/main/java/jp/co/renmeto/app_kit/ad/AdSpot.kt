/*
 * Binds a network, an ad type and a size to one activity class and a spot id, and passes view and
 * service creation back to the network. Spots come either from a four-field pipe string through
 * the network's createSpot, or from disabled. A disabled spot uses an inner network that creates
 * only invalid views, a NullAdService and a NullAdAppOpen. isDebug is a single companion flag that
 * switches every spot to its network's test id.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.app.Application
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.InvalidAdView
import jp.co.renmeto.app_kit.ad.view.InvalidNativeAdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView

/**
 * 広告スポット: どのアクティビティで、どのネットワークの、どの種類・サイズの広告を出すか。
 *
 * 中ほどの二つの文字列はネットワーク側の補足情報で、ここでは使わない。
 */
class AdSpot(
    val targetActivityClass: Class<out Activity>,
    val adNetwork: AdNetwork,
    val adType: AdType,
    val adInfo: AdInfo,
    networkInfo: String,
    networkOption: String,
    val spotID: String
) {
    class InvalidAdSpotException(message: String) : Exception(message)

    companion object {
        /** デバッグビルドではテスト用のスポットIDを使う */
        var isDebug: Boolean = false

        /**
         * "ネットワーク名|サイズ|adaptive または fixed|スポットID" の文字列から作る。
         * ネットワークは先に Ad.registerNetwork で登録しておく。
         */
        @Throws(InvalidAdSpotException::class)
        fun createWithString(targetActivityClass: Class<out Activity>, adSpotInfoString: String, adType: AdType): AdSpot {
            val parts = adSpotInfoString.split("|").map { it.trim() }
            // The string is split on | and each field is trimmed, so " BANNER " matches as BANNER.
            // Any field count other than four throws.
            if (parts.size != 4) throw InvalidAdSpotException("invalid ad spot info: $adSpotInfoString")
            val network = Ad.getAdNetwork(parts[0]) ?: throw InvalidAdSpotException("unknown ad network: ${parts[0]}")
            // The size must equal an enum name exactly, case included. The third field gives an
            // adaptive size only when it is exactly "adaptive"; "fixed" or any other word gives a
            // fixed size.
            val size = AppKitAdSize.values().firstOrNull { it.name == parts[1] }
                ?: throw InvalidAdSpotException("unknown ad size: ${parts[1]}")
            return network.createSpot(targetActivityClass, adType, AdInfo(size, parts[2] == "adaptive"), parts[3])
        }

        /**
         * 広告を出さないスポット。広告が無効な時や、設定に無いスポットに使う。
         */
        fun disabled(name: String): AdSpot =
            AdSpot(Activity::class.java, DisabledAdNetwork, AdType.BANNER, AdInfo(AppKitAdSize.BANNER, true), name, "", "")
    }

    /** 設定されていて、ネットワークが有効 */
    val enabled: Boolean get() = spotID.isNotEmpty() && adNetwork.enabled

    /** 広告全体が有効で、このスポットも有効 */
    val adEnabled: Boolean get() = Ad.enabled && enabled

    /**
     * For a network that does not override testSpotIDWith, this equals spotID.
     */
    val testSpotID: String get() = adNetwork.testSpotIDWith(spotID, adType)

    val environmentalSpotID: String get() = if (isDebug) testSpotID else spotID

    fun createAdView(activity: Activity): AdView = adNetwork.createAdView(activity, this)

    fun createNativeAdView(activity: Activity, layoutResId: Int): NativeAdView =
        adNetwork.createNativeAdView(activity, this, layoutResId)

    fun createAdService(activity: Activity): AdService = adNetwork.createAdService(activity, this)

    override fun toString(): String = String.format("%s %s %s %s", adNetwork.name, adType, adInfo.size, spotID)

    /**
     * 何も出さないネットワーク (無効なスポット用)
     */
    private object DisabledAdNetwork : AdNetwork() {
        // A disabled spot gets an empty spotID, and this network never sets enabled to true, so
        // enabled and adEnabled are both false for it.
        override fun createAppOpenAd(application: Application, adSpot: AdSpot): AdSupplier = NullAdAppOpen(adSpot)
        override fun createAdView(activity: Activity, adSpot: AdSpot): AdView = InvalidAdView(activity, adSpot)
        override fun createNativeAdView(activity: Activity, adSpot: AdSpot, layoutResId: Int): NativeAdView =
            InvalidNativeAdView(activity, adSpot, layoutResId)
        override fun createAdService(activity: Activity, adSpot: AdSpot): AdService = NullAdService(activity, adSpot)
        override fun createSpot(targetActivityClass: Class<out Activity>, adType: AdType, adInfo: AdInfo, spotID: String): AdSpot =
            AdSpot(targetActivityClass, this, adType, adInfo, "", "", spotID)
    }
}
