// Stand-in for Google Mobile Ads (see ../MobileAds.kt): an interstitial shown as a placeholder dialog.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.StandInAd

class InterstitialAd private constructor(val adUnitId: String) {
    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: InterstitialAdLoadCallback) {
            // Ignores context and request; loads yield a placeholder, where the real SDK fetches
            // ads.
            StandInAd.load(adUnitId, { loadCallback.onAdLoaded(InterstitialAd(adUnitId)) }, { loadCallback.onAdFailedToLoad(it) })
        }
    }

    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) {
        StandInAd.show(activity, "Interstitial $adUnitId", fullScreenContentCallback)
    }
}
