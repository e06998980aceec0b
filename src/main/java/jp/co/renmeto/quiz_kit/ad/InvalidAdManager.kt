/*
 * Stands in for the ad manager when ads are off. Each spot is a disabled AdSpot carrying its spot
 * name, house ads are off, and both wall actions wrap disabled spots. Construction also switches
 * the global Ad.enabled flag off. The test-suite call does nothing, and the advertising info is
 * always null.
 */
package jp.co.renmeto.quiz_kit.ad

import android.app.Activity
import android.app.Application
import android.content.Context
import jp.co.renmeto.app_kit.ad.Ad
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.service.ActionWithWallAd

/**
 * The ad manager when ads are off (R.bool.qk_ad_enabled false): every spot is disabled, so no ad
 * is requested or shown.
 */
class InvalidAdManager(application: Application) : AdManager {
    /**
     * Each spot keeps the same name that QuizKitAdManager looks up, so callers see identical names
     * whichever manager is active.
     */
    override val splashInterstitialAdSpot = AdSpot.disabled("splashInterstitial")
    override val challengeResultBannerAdSpot = AdSpot.disabled("challengeResultBanner")
    override val resultInterstitialAdSpot = AdSpot.disabled("resultInterstitial")
    override val footerBannerAdSpot = AdSpot.disabled("footerBanner")
    override val listBannerAdSpot = AdSpot.disabled("listBanner")
    override val moreAppsBannerAdSpot = AdSpot.disabled("moreAppsBanner")
    override val subjectMoreAppsBannerAdSpot = AdSpot.disabled("subjectMoreAppsBanner")
    override val movieRewardAdSpot = AdSpot.disabled("movieReward")
    override val nextWallAdSpot = AdSpot.disabled("nextWall")
    override val retryWallAdSpot = AdSpot.disabled("retryWall")
    override val menuCellNative = AdSpot.disabled("menuCellNative")
    override val menuCell2Native = AdSpot.disabled("menuCell2Native")
    override val finishInterstitialAdSpot = AdSpot.disabled("finishInterstitial")
    override val appOpenAdSpot = AdSpot.disabled("appOpen")
    override val houseAdEnabled = false
    /**
     * The wall actions are built eagerly from the already-initialised disabled spots above, and
     * properties initialise in declaration order.
     */
    override val nextWallAction = ActionWithWallAd(nextWallAdSpot)
    override val retryWallAction = ActionWithWallAd(retryWallAdSpot)

    init {
        // Construction turns ads off globally through Ad.enabled. It is not re-enabled anywhere in
        // this class.
        Ad.enabled = false
    }

    /**
     * There is nothing to open while ads are off.
     */
    override fun openAdMobMediationTestSuite(activity: Activity) {}

    override suspend fun getAdvertisingInfo(context: Context): String? = null
}
