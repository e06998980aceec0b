/*
 * Shows a full-screen interstitial as a wall. load() and the dismissal callback both start an
 * asynchronous InterstitialAd.load that stores the ad, and isReady() is true only while it is
 * held. While the ad is on screen, the shared AdNetwork.suppressAppOpenAd flag stays true, so
 * app-open ads are held back. Dismissing the ad clears the flag, reports the close and preloads
 * the next interstitial.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Google AdMob インターステイシャル wall 用
 */
class AdMobAdWall(activity: Activity, adSpot: AdSpot) : AdService(activity, adSpot) {
  // 広告をロード中か?
  private var adIsLoading = false

  /**
   * Set by the load callback and cleared on dismissal or show failure, so the same ad is never
   * shown twice.
   */
  private var interstitialAd : InterstitialAd? = null

  /**
   * A second call while a load is pending starts another request, and whichever callback arrives
   * last decides the stored ad.
   */
  @Synchronized
  fun createAndLoadInterstitial() {
    adIsLoading = true

    InterstitialAd.load(activity, adSpot.environmentalSpotID,
        AdMobAdNetwork.buildRequest(), object : InterstitialAdLoadCallback() {
          override fun onAdLoaded(interstitial: InterstitialAd) {
            // インタースティシャル広告のロードに成功した時の処理
            adIsLoading = false
            interstitialAd = interstitial
            notifyOnAdLoaded()
          }

          override fun onAdFailedToLoad(adError: LoadAdError) {
            // インタースティシャル広告のロードに失敗した時の処理
            interstitialAd = null
            adIsLoading = false
            adError.domain
            adError.code
            adError.message
            notifyOnAdFailedToLoad(adError.code, adError.toString())
          }
        })
  }

  @Synchronized
  override fun isReady(): Boolean {
    return interstitialAd != null
  }

  override fun load(activity: Activity) {
    createAndLoadInterstitial()
    super.load(activity)
  }

  override fun show() {
    if (!isReady()) return

    interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
      override fun onAdDismissedFullScreenContent() {
        // アプリ起動広告の抑制を解除
        interstitialAd = null
        // The flag is reset only on dismissal; if showing fails, onAdShowedFullScreenContent never
        // ran, so the flag was not set here.
        AdNetwork.suppressAppOpenAd = false
        notifyOnAdClosed()
        // Calls the loader directly rather than load(), so super.load is not run for this preload.
        createAndLoadInterstitial()
      }

      override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // Called when fullscreen content failed to show.
        // Don't forget to set the ad reference to null so you
        // don't show the ad a second time.
        interstitialAd = null
        notifyOnAdFailedToLoad(adError.code, adError.toString())
      }

      override fun onAdShowedFullScreenContent() {
        // 表示中はアプリ起動広告を抑制
        AdNetwork.suppressAppOpenAd = true
        notifyOnAdOpened()
      }
    }
    
    interstitialAd?.show(activity)
  }



}
