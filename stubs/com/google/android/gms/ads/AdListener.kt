// Stand-in for Google Mobile Ads (see MobileAds.kt): banner and native ad events.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
    open fun onAdLoaded() {}
    open fun onAdOpened() {}
}
