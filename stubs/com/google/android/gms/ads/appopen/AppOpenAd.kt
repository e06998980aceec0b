// Stand-in for Google Mobile Ads (see ../MobileAds.kt): an app-open ad shown as a placeholder dialog.
package com.google.android.gms.ads.appopen

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.StandInAd

class AppOpenAd private constructor(val adUnitId: String) {
    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: AppOpenAdLoadCallback) {
            // Ignores context and request and yields a placeholder ad; the real SDK fetches one
            // from servers.
            StandInAd.load(adUnitId, { loadCallback.onAdLoaded(AppOpenAd(adUnitId)) }, { loadCallback.onAdFailedToLoad(it) })
        }
    }

    abstract class AppOpenAdLoadCallback {
        open fun onAdLoaded(appOpenAd: AppOpenAd) {}
        open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
    }

    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) {
        StandInAd.show(activity, "App open $adUnitId", fullScreenContentCallback)
    }
}
