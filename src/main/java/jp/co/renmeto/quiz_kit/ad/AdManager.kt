/*
 * Declares every ad spot, the house-ad switch, the two wall-ad actions, and two ad utilities that
 * the app reads from one manager. InvalidAdManager answers with disabled spots and no-op
 * utilities, while QuizKitAdManager answers with spots registered from its XML config.
 */
package jp.co.renmeto.quiz_kit.ad

import android.app.Activity
import android.content.Context
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.service.ActionWithWallAd

/**
 * The app's ad spots. With R.bool.qk_ad_enabled the class named by R.string.qk_ad_manager_class_name
 * is built through its (Application) constructor, otherwise InvalidAdManager.
 */
interface AdManager {
    val splashInterstitialAdSpot: AdSpot
    val challengeResultBannerAdSpot: AdSpot
    val resultInterstitialAdSpot: AdSpot
    val footerBannerAdSpot: AdSpot
    val listBannerAdSpot: AdSpot
    val moreAppsBannerAdSpot: AdSpot
    val subjectMoreAppsBannerAdSpot: AdSpot
    val movieRewardAdSpot: AdSpot
    val nextWallAdSpot: AdSpot
    val retryWallAdSpot: AdSpot
    val menuCellNative: AdSpot
    val menuCell2Native: AdSpot
    val finishInterstitialAdSpot: AdSpot
    val appOpenAdSpot: AdSpot
    val houseAdEnabled: Boolean
    /**
     * nextWallAction and retryWallAction are the actions that carry the nextWall and retryWall
     * spots.
     */
    val nextWallAction: ActionWithWallAd
    val retryWallAction: ActionWithWallAd

    fun openAdMobMediationTestSuite(activity: Activity)
    /**
     * This is a suspend function because implementations may block on I/O. null means no info.
     */
    suspend fun getAdvertisingInfo(context: Context): String?
}
