/*
 * Native counterpart of the invalid placeholder: passes the layout resource ID up to NativeAdView
 * but shows only a red, parent-filling text view reading "Invalid NativeAd" and the spot's string
 * form.
 */
package jp.co.renmeto.app_kit.ad.view

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.renmeto.app_kit.ad.AdSpot

@SuppressLint("ViewConstructor")
class InvalidNativeAdView(activity: Activity, adSpot: AdSpot, layoutResId: Int) : NativeAdView(activity, adSpot, layoutResId) {
    init{
        addView(TextView(activity).apply {
            text = String.format("Invalid NativeAd %s",adSpot.toString())
            setBackgroundColor(Color.RED)
        }, LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT))
    }
}
