package jp.co.renmeto.quiz_kit.challenge.button

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.R

/**
 * Word-wide input tile of the flexible layout. A picked tile leaves an empty grey slot behind.
 */
class InputSlotButtonView(context: Context, attrs: AttributeSet?) : InputButtonView(context, attrs) {

    init {
        paint.isAntiAlias = true
        paint.textAlign = Paint.Align.CENTER
        paint.color = ContextCompat.getColor(context, R.color.qk_challenge_button_manual_question_input_button_textColor)
        AppConfigHolder.challengeTextTypeFace?.let { paint.typeface = it }
    }

    /**
     * The title's width at half the tile height, plus half a tile of margin; never narrower than
     * the tile is high.
     */
    override fun measureWidth(width: Int, height: Int): Int {
        // The text size must be set before super measures the title. For example, height 80 gives
        // text size 40; a title width of 60 gives 60 + 40 = 100.
        paint.textSize = height * 0.5f
        return maxOf(height, super.measureWidth(width, height) + height / 2)
    }

    override fun onDraw(canvas: Canvas) {
        // The background is chosen on each draw, so it follows status changes that happen without
        // a new layout.
        setBackgroundResource(
            if (status == QuestionButtonStatus.USED) R.drawable.qk_challenge_user_io_button_used_background
            else R.drawable.qk_challenge_user_io_button_selected_background
        )
        super.onDraw(canvas)
        // Only a USED tile shows its title; any other status draws just the background.
        if (status == QuestionButtonStatus.USED) {
            drawTitle(canvas, buttonTitle, paint)
        }
    }
}

/**
 * Draws [title] centred in the view.
 */
internal fun QuestionButtonBase.drawTitle(canvas: Canvas, title: String, paint: Paint) {
    // Sets the size itself, so callers' earlier text sizes do not matter here.
    paint.textSize = height * 0.5f
    // Centres the text vertically: ascent is negative. For example, height 100 with ascent -40 and
    // descent 10 gives y = 50 - (-30 / 2) = 65.
    val y = height / 2f - (paint.descent() + paint.ascent()) / 2f
    canvas.drawText(title, width / 2f, y, paint)
}
