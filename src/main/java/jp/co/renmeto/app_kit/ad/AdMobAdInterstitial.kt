package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * [AdSplashInterstitial]のAdMob 実装
 *
 * @param activity [android.app.Activity]
 */
class AdMobAdInterstitial(activity: Activity, adSpot: AdSpot) : AdSplashInterstitial(activity, adSpot) {
  companion object {
    private const val ADMOD_AD_INTERSTITIAL_USE_COUNT = "admob_ad_interstitial_review_service_is_satisfaction"
  }

  /**
   * 使用回数を増加 (上限 10)
   *
   * @param context [android.content.Context]
   * @return 更新した使用回数
   */
  private fun incrementUseCount(context: Context): Int {
    // The count lives in default shared preferences, so it carries over across launches and across
    // instances of this class.
    val pref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    var useCount = pref.getInt(AdMobAdInterstitial.ADMOD_AD_INTERSTITIAL_USE_COUNT, 0)
    // The count saturates at 10. A stored 9 becomes 10 and is saved, while a stored 10 is returned
    // as 10 with no write.
    if (useCount < 10) {
      useCount++
      val editor = pref.edit()
      editor.putInt(AdMobAdInterstitial.ADMOD_AD_INTERSTITIAL_USE_COUNT, useCount)
      editor.apply()
    }
    return useCount
  }

  override val isFullScreen = true

  private var interstitialAd: InterstitialAd? = null

  // 広告をロード中か?
  private var adIsLoading = false

  private var useCount = 0
  // 広告のロード時間
  private var loadTimeAt: Long = 0
  // 広告の読み込みタイムアウト
  private var isTimeout = false

  /**
   * ロードから現在の経過時間を返す
   *
   * @return 経過時間 mSec
   */
  private fun intervalFromLoadTime() : Long {
    return System.currentTimeMillis() - loadTimeAt
  }

  @Synchronized
  override fun isReady(): Boolean {
    return interstitialAd != null
  }

  override fun load(activity: Activity) {
    adIsLoading = true
    // ロード時間の更新
    loadTimeAt = System.currentTimeMillis()
    isTimeout = false
    // Counted on every load call, before the request's outcome is known.
    useCount = incrementUseCount(activity)

    InterstitialAd.load(activity, adSpot.environmentalSpotID,
        AdMobAdNetwork.buildRequest(), object : InterstitialAdLoadCallback() {
          override fun onAdLoaded(interstitial: InterstitialAd) {
            // 広告を取得
            interstitialAd = interstitial
            adIsLoading = false
            notifyOnAdLoaded()
          }

          override fun onAdFailedToLoad(adError: LoadAdError) {
            interstitialAd = null
            adIsLoading = false
            adError.domain
            adError.code
            adError.message
            notifyOnAdFailedToLoad(adError.code, adError.toString())
          }
        })
    // The base class load runs only after the request is issued and the load time and timeout flag
    // are reset.
    super.load(activity)
  }

  override fun onAdRequestTimeout() {
    // This only raises a flag. An ad that arrives after the timeout is still stored by onAdLoaded.
    isTimeout = true
  }

  @Synchronized
  override fun show() {
    // With no loaded ad this returns silently and no listener is notified.
    if (isReady().not()) return
    // The callback must be attached before show so that dismissal and failure events reach this
    // instance.
    interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
      override fun onAdDismissedFullScreenContent() {
        // Don't forget to set the ad reference to null so you
        // don't show the ad a second time.
        interstitialAd = null
        notifyOnAdClosed()
      }

      override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // Called when fullscreen content failed to show.
        // Don't forget to set the ad reference to null so you
        // don't show the ad a second time.
        interstitialAd = null
        // A show failure is reported through the load-failure notification, using the SDK's error
        // code.
        notifyOnAdFailedToLoad(adError.code, adError.toString())
      }

      override fun onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        notifyOnAdOpened()
      }
    }
    interstitialAd?.show(activity)
  }
}
