package shurikenbutton

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import app.util.AppUtils
import app.util.LayoutDimens
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.challenge.button.InputButtonView
import jp.co.renmeto.quiz_kit.challenge.button.QuestionButtonStatus

/**
 * Shuriken-styled input tile: a round plate with the candidate character on it. Once the tile is
 * sent to an output slot (SELECTED) it is drawn as an empty grey plate.
 */
class ShurikenInputButtonView(context: Context) : InputButtonView(context) {
    private val bounds = Rect()
    private val platePaint = Paint().apply { isAntiAlias = true }

    init {
        paint.isAntiAlias = true
        paint.color = Color.WHITE
        // The typeface is set only when one is configured. Otherwise the paint keeps its default.
        AppConfigHolder.challengeTextTypeFace?.let { paint.typeface = it }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // UNUSED tiles and blank titles draw nothing beyond super. The blank check also keeps
        // buttonTitle[0] from failing.
        if (status == QuestionButtonStatus.UNUSED || buttonTitle.isBlank()) {
            return
        }
        bounds.set(0, 0, width, height)
        // USED tiles get a dark plate, and any other status (SELECTED) gets light grey.
        platePaint.color = if (status == QuestionButtonStatus.USED) Color.rgb(0x33, 0x33, 0x44) else Color.LTGRAY
        // The radius is half the shorter side, so the circle fits a non-square view.
        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, platePaint)
        if (status == QuestionButtonStatus.USED) {
            // Small kana are drawn at 45% of the width and other characters at 55%. Only USED
            // tiles get text, which leaves SELECTED tiles an empty plate.
            paint.textSize = width * if (AppUtils.isSmallKana(buttonTitle[0])) 0.45f else 0.55f
            LayoutDimens.drawCenteredText(canvas, buttonTitle, bounds, paint)
        }
    }
}
