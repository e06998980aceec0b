/*
 * Lays out one list row around an ad view that is created from the given spot. The row is a
 * vertical, horizontally centred column with dimen-based padding and an optional background, and
 * it starts loading the ad as soon as it is constructed.
 */
package jp.co.renmeto.quiz_kit.ad

import android.annotation.SuppressLint
import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.view.AdView

/**
 * リストの一行に入る広告バナー。スポットの広告ビューを余白と背景つきで置く。
 * 作った時点で広告の読み込みを始める。
 *
 * @param marginLeftRightResID 左右の余白 (dimen)
 * @param marginTopResID 上の余白 (dimen)
 * @param backgroundResID 行の背景 (drawable)
 * @param textColorString 行の文字色 (広告ビューが自分の文字を描くので、ここでは使わない)
 */
@SuppressLint("ViewConstructor")
class AdaptiveListBannerView(
    activity: Activity,
    val adSpot: AdSpot,
    marginLeftRightResID: Int,
    marginTopResID: Int,
    backgroundResID: Int,
    textColorString: String
) : LinearLayout(activity) {
    /**
     * This is a property initializer, so it runs before init. The ad view therefore already exists
     * when init adds and loads it.
     */
    val adView: AdView = adSpot.createAdView(activity)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // A background ID of 0 means the row keeps no background.
        if (backgroundResID != 0) setBackgroundResource(backgroundResID)
        val leftRight = resources.getDimensionPixelSize(marginLeftRightResID)
        val top = resources.getDimensionPixelSize(marginTopResID)
        // The top margin value is also used as the bottom padding, so the banner sits with equal
        // space above and below.
        setPadding(leftRight, top, leftRight, top)
        addView(adView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Loading starts at construction, so the caller does not need to call load separately.
        adView.load(activity)
    }
}
