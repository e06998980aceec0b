/*
 * Wraps a rewarded ad for one ad spot. load() records the request time and starts an asynchronous
 * RewardedAd.load, whose callback stores the ad; isReady() is true only while an ad is held.
 * show() attaches full-screen callbacks, plays the ad and reports a completed view through the
 * reward listener, then clears the ad on dismissal and loads a replacement. When show() finds
 * nothing loaded, it reports a failure and requests again only if the last request is at least a
 * minute old.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.text.format.DateUtils

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * Google AdMob リワード広告
 */
class AdMobAdMovieReward(activity: Activity, adSpot: AdSpot) : AdService(activity, adSpot) {
  /**
   * Set by the load callback and cleared when the ad is dismissed or fails to show, so a played ad
   * is never shown twice.
   */
  private var rewardedAd: RewardedAd? = null
  // 広告をロード中か?
  private var adIsLoading = false
  // ロード時の時刻
  private var lastRequestTimeMills: Long = System.currentTimeMillis()
  
  @Synchronized
  private fun createAndLoadRewardedAd() {
    adIsLoading = true

    RewardedAd.load(activity, adSpot.environmentalSpotID,
        AdMobAdNetwork.buildRequest(), object : RewardedAdLoadCallback() {
          override fun onAdLoaded(ad: RewardedAd) {
            // リワード広告のロードに成功した時の処理
            adIsLoading = false
            rewardedAd = ad
          }

          override fun onAdFailedToLoad(adError: LoadAdError) {
            // リワード広告のロードに失敗した時の処理
            adIsLoading = false
            rewardedAd = null
          }
        })
  }

  @Synchronized
  override fun isReady(): Boolean {
    return rewardedAd != null
  }

  override fun load(activity: Activity) {
    // The stamp is taken before the request starts, so the one-minute check in show() measures
    // time since the last request, whether or not that request has succeeded.
    lastRequestTimeMills = System.currentTimeMillis()
    createAndLoadRewardedAd()
    super.load(activity)
  }

  @Synchronized
  override fun show() {
    // 広告表示前に広告をロード済みかどうかを確認
    if (isReady()) {
      rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
          notifyOnAdClosed()
          rewardedAd = null
          // Reloads right after dismissal, so the next show() can usually find an ad ready.
          load(activity)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
          // Called when fullscreen content failed to show.
          // Don't forget to set the ad reference to null so you
          // don't show the ad a second time.
          rewardedAd = null
          notifyOnAdFailedToLoad(adError.code, adError.toString())
        }

        override fun onAdShowedFullScreenContent() {
        }
      }
      // The lambda is the reward listener, so notifyOnAdCompleted fires only when a reward is
      // earned, apart from the close callback.
      rewardedAd?.show(activity) {
        notifyOnAdCompleted()
      }
    } else {
      // 広告からの最終リクエストが一分以上の場合、リロードを行いリワードコードインスタンスも再取得
      if (System.currentTimeMillis() - lastRequestTimeMills >= DateUtils.MINUTE_IN_MILLIS) {
        // The stamp starts at construction, so a request at 0 ms followed by a show at 59,999 ms
        // does not reload, while a show at 60,000 ms does; either way the caller gets the failure
        // below.
        load(activity)
      }
      notifyOnAdFailedToLoad(0, "PKAdMobRewardedAdIsNotReady")
    }
  }
}
