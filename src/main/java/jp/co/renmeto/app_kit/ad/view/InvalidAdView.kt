/*
 * Fills the spot with a red text view reading "Invalid" followed by the spot's string form, a
 * visible placeholder that keeps AdView's no-op lifecycle and listener handling.
 */
package jp.co.renmeto.app_kit.ad.view

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.renmeto.app_kit.ad.AdSpot

@SuppressLint("ViewConstructor")
class InvalidAdView(activity: Activity, adSpot: AdSpot) : AdView(activity, adSpot) {
    init{
        addView(TextView(activity).apply {
            text = String.format("Invalid %s",adSpot.toString())
            setBackgroundColor(Color.RED)
        }, LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT))
    }
}
