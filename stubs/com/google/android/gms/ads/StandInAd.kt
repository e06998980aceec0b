// Stand-in for Google Mobile Ads (see MobileAds.kt): the shared load and show flow of the stand-in
// full-screen ads. Showing opens a dialog that says it is an ad; closing it dismisses the ad.
package com.google.android.gms.ads

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.TextView

internal object StandInAd {
    private val handler = Handler(Looper.getMainLooper())

    /** Answers a load on the main looper: onLoaded, or onFailed while loads are set to fail. */
    fun load(adUnitId: String, onLoaded: () -> Unit, onFailed: (LoadAdError) -> Unit) {
        handler.post {
            if (MobileAds.standInFailsToLoad || adUnitId.isEmpty()) {
                onFailed(LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill", "com.google.android.gms.ads"))
            } else {
                onLoaded()
            }
        }
    }

    /** Shows the placeholder; onClosed runs before the callback hears of the dismissal. */
    fun show(activity: Activity, label: String, callback: FullScreenContentCallback?, onClosed: () -> Unit = {}) {
        if (activity.isFinishing) {
            callback?.onAdFailedToShowFullScreenContent(AdError(AdRequest.ERROR_CODE_INTERNAL_ERROR, "Activity is finishing", "com.google.android.gms.ads"))
            return
        }
        val text = TextView(activity).apply {
            text = "広告 (Ad)\n$label" + if (MobileAds.isAppMuted) "\n(muted)" else ""
            gravity = Gravity.CENTER
            setBackgroundColor(Color.DKGRAY)
            setTextColor(Color.WHITE)
            minHeight = 600
        }
        val dialog = AlertDialog.Builder(activity)
            .setView(text)
            .setPositiveButton("閉じる", null)
            .create()
        dialog.setOnDismissListener {
            onClosed()
            callback?.onAdDismissedFullScreenContent()
        }
        dialog.show()
        callback?.onAdShowedFullScreenContent()
    }
}
