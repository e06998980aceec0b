/*
 * Holds at most one loaded AdMob app-open ad and shows it from onStart. When nothing is loaded,
 * onStart loads an ad instead, so a start only loads and a later start shows. After a dismissal
 * the next ad is loaded at once. A failure to show only clears the ad and leaves the next onStart
 * to load again. adLoadOrErrorEventOccurred turns true on the first load result and is never reset
 * here.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.app.Application
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * AdMob のアプリ起動広告。読み込み済みなら、アプリが前面に戻った時 (onStart) に表示する。
 * 全画面広告の表示中 (AdNetwork.suppressAppOpenAd) は表示しない。
 */
class AdMobAdAppOpenAd(private val application: Application, override val adSpot: AdSpot) : AdSupplier {
    override var adListener: AdListener? = null
    override var adLoadOrErrorEventOccurred: Boolean = false

    private var appOpenAd: AppOpenAd? = null
    private var isShowing = false

    override fun load(activity: Activity) {
        // The load uses the application context and the spot's environmental id, so a debug build
        // requests the test id.
        AppOpenAd.load(application, adSpot.environmentalSpotID, AdMobAdNetwork.buildRequest(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(appOpenAd: AppOpenAd) {
                    this@AdMobAdAppOpenAd.appOpenAd = appOpenAd
                    adLoadOrErrorEventOccurred = true
                    adListener?.onAdLoaded()
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    appOpenAd = null
                    adLoadOrErrorEventOccurred = true
                    adListener?.onAdFailedToLoad(loadAdError.code, loadAdError.toString())
                }
            })
    }

    override fun onStart(activity: Activity) {
        val ad = appOpenAd
        if (ad == null) {
            load(activity)
            return
        }
        // isShowing blocks a second show while one is on screen, and the shared suppressAppOpenAd
        // flag blocks it over any other full-screen ad.
        if (isShowing || AdNetwork.suppressAppOpenAd) return
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                isShowing = true
                adListener?.onAdOpened()
            }

            override fun onAdDismissedFullScreenContent() {
                isShowing = false
                appOpenAd = null
                adListener?.onAdClosed()
                load(activity)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                isShowing = false
                appOpenAd = null
                adListener?.onAdFailedToLoad(adError.code, adError.toString())
            }
        }
        ad.show(activity)
    }

    override fun onDestroy(activity: Activity) {}
    override fun onPause(activity: Activity) {}
    override fun onResume(activity: Activity) {}
    override fun onStop(activity: Activity) {}
}
