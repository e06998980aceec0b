// Stand-in for Google Mobile Ads (see MobileAds.kt): a banner that shows a plain placeholder
// saying it is an ad; a tap on it reports a click.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    var adSize: AdSize? = null
    var adListener: AdListener? = null

    private val label = TextView(context).apply {
        gravity = Gravity.CENTER
        setBackgroundColor(Color.LTGRAY)
        setTextColor(Color.BLACK)
    }

    init {
        label.setOnClickListener { adListener?.onAdClicked() }
    }

    fun loadAd(adRequest: AdRequest) {
        StandInAd.load(adUnitId, {
            // A missing size falls back to BANNER here, whereas the SDK throws.
            val size = adSize ?: AdSize.BANNER
            val density = resources.displayMetrics.density
            label.text = "広告 (Ad) ${size.width}x${size.height}"
            if (label.parent == null) {
                addView(label, LayoutParams((size.width * density).toInt(), (size.height * density).toInt(), Gravity.CENTER))
            }
            adListener?.onAdLoaded()
        }, { adListener?.onAdFailedToLoad(it) })
    }

    fun pause() {}
    fun resume() {}
    fun destroy() {
        removeAllViews()
        adListener = null
    }
}
