/*
 * Base of each ad network. A network creates the spots, banner and native views, full-screen
 * services and app-open suppliers for the spots that name it. It also receives activity lifecycle
 * calls, both once per activity and once per activity and spot. The hooks do nothing by default
 * and enabled starts false, so a subclass must turn itself on. suppressAppOpenAd lives in the
 * companion, so every network shares one flag.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.app.Application
import android.content.Context
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView

/**
 * 広告ネットワークの基底クラス。名前はクラス名から "AdNetwork" を除いたもの (例: AdMob)。
 */
abstract class AdNetwork {
    companion object {
        /** 全画面広告の表示中はアプリ起動広告を出さない */
        var suppressAppOpenAd: Boolean = false
    }

    open var enabled: Boolean = false

    /**
     * A class named HouseAdAdNetwork gets the name HouseAd. A class name without the suffix is
     * kept whole.
     */
    val name: String get() = javaClass.simpleName.removeSuffix("AdNetwork")

    open var isAudioMuted: Boolean = false

    open fun activityOnCreate(activity: Activity) {}
    open fun activityOnDestroy(activity: Activity) {}
    open fun activityOnPause(activity: Activity) {}
    open fun activityOnResume(activity: Activity) {}
    open fun activityOnStart(activity: Activity) {}
    open fun activityOnStop(activity: Activity) {}

    open fun activityOnCreate(activity: Activity, adSpot: AdSpot) {}
    open fun activityOnDestroy(activity: Activity, adSpot: AdSpot) {}
    open fun activityOnPause(activity: Activity, adSpot: AdSpot) {}
    open fun activityOnResume(activity: Activity, adSpot: AdSpot) {}
    open fun activityOnStart(activity: Activity, adSpot: AdSpot) {}
    open fun activityOnStop(activity: Activity, adSpot: AdSpot) {}

    open fun onAdSpotCreated(context: Context) {}

    abstract fun createAppOpenAd(application: Application, adSpot: AdSpot): AdSupplier
    abstract fun createAdView(activity: Activity, adSpot: AdSpot): AdView
    abstract fun createNativeAdView(activity: Activity, adSpot: AdSpot, layoutResId: Int): NativeAdView
    abstract fun createAdService(activity: Activity, adSpot: AdSpot): AdService
    /**
     * AdSpot.createWithString calls this after parsing, so each network decides how its spots are
     * built.
     */
    abstract fun createSpot(targetActivityClass: Class<out Activity>, adType: AdType, adInfo: AdInfo, spotID: String): AdSpot

    /**
     * デバッグ時に使うスポットID。既定では本番と同じ。
     */
    open fun testSpotIDWith(spotID: String, adType: AdType): String = spotID
}
