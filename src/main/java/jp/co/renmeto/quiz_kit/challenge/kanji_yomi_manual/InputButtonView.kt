/*
 * Draws a manual-input answer button. Each onDraw picks the background drawable from status (USED
 * versus any other) and lets the superclass draw. It then paints buttonTitle centred over the
 * whole view, unless the status is UNUSED or the title is blank. Text size scales with the view
 * width.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import app.util.AppUtils
import app.util.LayoutDimens
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.button.InputButtonView as AbstractInputButtonView
import jp.co.renmeto.quiz_kit.challenge.button.QuestionButtonStatus

class InputButtonView(context: Context, attributeSet: AttributeSet?) : AbstractInputButtonView(context, attributeSet) {
    /**
     * Reset to the current size on every draw and reused, so no Rect is allocated per frame.
     */
    private val bounds = Rect(0, 0, 0, 0)

    init {
        elevation = LayoutDimens.dpToPx(2).toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        bounds.set(0, 0, width, height)

        when (status) {
            QuestionButtonStatus.USED -> setBackgroundResource(R.drawable.qk_challenge_user_io_button_used_background)
            else -> setBackgroundResource(R.drawable.qk_challenge_user_io_button_selected_background)
        }

        super.onDraw(canvas)

        if ( status != QuestionButtonStatus.UNUSED && buttonTitle.isNotBlank()) {
            // A width of 100 gives 50 when AppUtils.isSmallKana reports true for the first
            // character, and 60 otherwise.
            val fontSizeProportion = if (AppUtils.isSmallKana(buttonTitle[0])) 0.5f else 0.6f

            paint.textSize = width * fontSizeProportion

            when (status) {
                QuestionButtonStatus.USED -> {
                    paint.color = ContextCompat.getColor(context, R.color.qk_challenge_button_manual_question_input_button_textColor)
                }
                else -> {
                    // Any status other than USED shrinks the text again, so 60 becomes 56.4, and
                    // paints it gray.
                    paint.textSize = (paint.textSize * 0.94).toFloat()
                    paint.color = Color.GRAY
                }
            }

            LayoutDimens.drawCenteredText(canvas, buttonTitle, bounds, paint)
        }
    }
}
