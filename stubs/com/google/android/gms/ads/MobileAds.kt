// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which can't be had here: no ad
// server is reached. Stand-in ads load at once on the main looper (or fail with "No fill" while
// standInFailsToLoad is set) and show a plain placeholder that says it is an ad.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    /** Stand-in only: makes every following load fail with ERROR_CODE_NO_FILL. */
    @JvmStatic var standInFailsToLoad: Boolean = false

    @JvmStatic var isAppMuted: Boolean = false
        private set

    private var requestConfiguration = RequestConfiguration(emptyList(), "", -1)

    @JvmStatic fun initialize(context: Context) {}

    /**
     * Ignored here; the SDK applies it to ad audio.
     */
    @JvmStatic fun setAppVolume(volume: Float) {}

    @JvmStatic fun setAppMuted(muted: Boolean) {
        isAppMuted = muted
    }

    @JvmStatic fun getRequestConfiguration(): RequestConfiguration = requestConfiguration

    @JvmStatic fun setRequestConfiguration(configuration: RequestConfiguration) {
        requestConfiguration = configuration
    }
}
