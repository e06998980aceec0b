// Stand-in for Google Mobile Ads (see ../MobileAds.kt): a native ad; its texts say it is an ad.
package com.google.android.gms.ads.nativead

class NativeAd internal constructor(val headline: String, val body: String) {
    /**
     * Empty here; the SDK releases the ad.
     */
    fun destroy() {}

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}
