/*
 * An AdView that also holds the layout resource ID its subclasses receive.
 */
package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import jp.co.renmeto.app_kit.ad.AdSpot

abstract class NativeAdView(
    activity: Activity,
    adSpot: AdSpot,
    val layoutResId: Int) : AdView(activity, adSpot)
