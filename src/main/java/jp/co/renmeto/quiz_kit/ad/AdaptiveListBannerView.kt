package jp.co.renmeto.quiz_kit.ad

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.view.AdView

/**
 * リストの一行に入る広告バナー。ラベル (「広告」など) と、スポットの広告ビューを縦に並べる。
 * 作った時点で広告の読み込みを始める。
 *
 * @param marginLeftRightResID 左右の余白 (dimen)
 * @param marginTopResID 上の余白 (dimen)
 * @param backgroundResID 行の背景 (drawable)
 * @param labelText ラベルの文字
 */
@SuppressLint("ViewConstructor")
class AdaptiveListBannerView(
    activity: Activity,
    val adSpot: AdSpot,
    marginLeftRightResID: Int,
    marginTopResID: Int,
    backgroundResID: Int,
    labelText: String
) : LinearLayout(activity) {
    val adView: AdView = adSpot.createAdView(activity)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        if (backgroundResID != 0) setBackgroundResource(backgroundResID)
        val leftRight = resources.getDimensionPixelSize(marginLeftRightResID)
        val top = resources.getDimensionPixelSize(marginTopResID)
        setPadding(leftRight, top, leftRight, top)
        if (labelText.isNotEmpty()) {
            addView(TextView(activity).apply {
                text = labelText
                setTextColor(Color.DKGRAY)
            }, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        addView(adView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        adView.load(activity)
    }
}
