package jp.co.renmeto.quiz_kit.challenge.button

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.R

/**
 * Word-wide answer tile of the flexible layout: shows the title of the input picked into it.
 */
class ChoiceButtonView(context: Context, attrs: AttributeSet?) : OutputButtonView(context, attrs) {

    init {
        // The background is set once, so this tile always has the used look.
        paint.isAntiAlias = true
        paint.textAlign = Paint.Align.CENTER
        paint.color = ContextCompat.getColor(context, R.color.qk_challenge_button_manual_question_input_button_textColor)
        AppConfigHolder.challengeTextTypeFace?.let { paint.typeface = it }
        setBackgroundResource(R.drawable.qk_challenge_user_io_button_used_background)
    }

    /**
     * The same width as the input tile with this title.
     */
    override fun measureWidth(width: Int, height: Int): Int {
        // The text size must be set before super measures the title. For example, height 100 gives
        // text size 50; a title width of 120 gives 120 + 50 = 170, while a width of 30 gives
        // max(100, 80) = 100.
        paint.textSize = height * 0.5f
        return maxOf(height, super.measureWidth(width, height) + height / 2)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawTitle(canvas, buttonTitle, paint)
    }
}
