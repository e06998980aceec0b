/*
 * Wraps a Google Mobile Ads banner in the kit's AdView. The banner is built and configured in a
 * property initializer, which runs before init, so it is complete when init adds it as the child
 * ad view. After that, the host drives it through load, onPause, onResume and onDestroy. Its
 * listener forwards each AdMob callback to the matching notify method of the base class, and a
 * load failure also carries a reason that AdMobAdNetwork derives from the error code.
 */
package jp.co.renmeto.app_kit.ad.view

import android.annotation.SuppressLint
import android.app.Activity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import jp.co.renmeto.app_kit.ad.AdMobAdNetwork
import jp.co.renmeto.app_kit.ad.AppKitAdSize
import jp.co.renmeto.app_kit.ad.AdSpot

/**
 * AdMob のバナー広告
 */
@SuppressLint("ViewConstructor")
class AdMobAdView(activity: Activity, adSpot: AdSpot) : AdView(activity, adSpot) {
    /**
     * The unit ID comes from the spot's environmentalSpotID. An adaptive spot gets a size computed
     * from the screen width, and any other spot gets the fixed AdMob size that matches its
     * AppKitAdSize.
     */
    private val adMobView = com.google.android.gms.ads.AdView(activity).apply {
        adUnitId = adSpot.environmentalSpotID
        adSize = if (adSpot.adInfo.isAdaptive) {
            val metrics = activity.resources.displayMetrics
            // The width is converted to dp and truncated by toInt. For example, 1080 px at density
            // 3.0 gives 360 dp.
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (metrics.widthPixels / metrics.density).toInt())
        } else {
            // There is no else branch, so this expression compiles only while these three branches
            // cover every AppKitAdSize. A new size needs a branch here.
            when (adSpot.adInfo.size) {
                AppKitAdSize.MEDIUM_RECTANGLE -> AdSize.MEDIUM_RECTANGLE
                AppKitAdSize.LEADERBOARD -> AdSize.LEADERBOARD
                AppKitAdSize.BANNER -> AdSize.BANNER
            }
        }
        adListener = object : AdListener() {
            override fun onAdLoaded() = notifyOnAdLoaded()
            override fun onAdFailedToLoad(loadAdError: LoadAdError) =
                notifyOnAdFailedToLoad(loadAdError.code, AdMobAdNetwork.getErrorReason(loadAdError.code))
            override fun onAdClicked() = notifyOnAdClicked()
            override fun onAdOpened() = notifyOnAdOpened()
            override fun onAdClosed() = notifyOnAdClosed()
        }
    }

    init {
        addAdView(adMobView)
    }

    override fun load(activity: Activity) {
        // Each call sends a fresh request built by AdMobAdNetwork.buildRequest.
        adMobView.loadAd(AdMobAdNetwork.buildRequest())
    }

    override fun onDestroy(activity: Activity) {
        adMobView.destroy()
    }

    override fun onPause(activity: Activity) {
        adMobView.pause()
    }

    override fun onResume(activity: Activity) {
        adMobView.resume()
    }
}
