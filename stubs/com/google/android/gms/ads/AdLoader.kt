// Stand-in for Google Mobile Ads (see MobileAds.kt): loads a native ad.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd

class AdLoader private constructor(
    private val adUnitId: String,
    private val onLoaded: NativeAd.OnNativeAdLoadedListener?,
    private val adListener: AdListener?
) {
    /**
     * Ignores the request and posts a fixed placeholder ad, unlike the real loader, which fetches
     * one.
     */
    fun loadAd(adRequest: AdRequest) {
        StandInAd.load(adUnitId, {
            onLoaded?.onNativeAdLoaded(NativeAd("広告 (Ad)", "Native $adUnitId"))
            adListener?.onAdLoaded()
        }, { adListener?.onAdFailedToLoad(it) })
    }

    class Builder(context: Context, private val adUnitId: String) {
        private var onLoaded: NativeAd.OnNativeAdLoadedListener? = null
        private var adListener: AdListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener): Builder = apply { onLoaded = listener }
        fun withAdListener(listener: AdListener): Builder = apply { adListener = listener }
        fun build(): AdLoader = AdLoader(adUnitId, onLoaded, adListener)
    }
}
