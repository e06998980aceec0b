/*
 * Draws a manual-answer output button. Rotation is turned off by empty overrides. After the
 * superclass draws, the title is centred in larger text than on the input buttons, unless the
 * status is UNUSED or the title is blank.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import app.util.AppUtils
import app.util.LayoutDimens
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.button.OutputButtonView as AbstractOutputButtonView
import jp.co.renmeto.quiz_kit.challenge.button.QuestionButtonStatus

class OutputButtonView(context: Context, attributeSet: AttributeSet?) : AbstractOutputButtonView(context, attributeSet) {
    private val bounds = Rect(0, 0, 0, 0)

    init {
        // The text colour is set once here; onDraw only changes the size.
        paint.color = ContextCompat.getColor(context, R.color.qk_challenge_button_manual_question_output_button_textColor)
    }

    override fun rotateBackward() {
        // nothing
    }

    override fun rotateForward() {
        // nothing
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        bounds.set(0, 0, width, height)

        if ( status != QuestionButtonStatus.UNUSED && buttonTitle.isNotBlank()) {
            // A width of 80 gives 64 when the first character is a small kana, and 72 otherwise.
            val fontSizeProportion = if (AppUtils.isSmallKana(buttonTitle[0])) 0.8f else 0.9f

            paint.textSize = width * fontSizeProportion

            LayoutDimens.drawCenteredText(canvas, buttonTitle, bounds, paint)
        }
    }
}
