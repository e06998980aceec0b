/*
 * Places square output buttons in the upper half and input buttons in the lower half, separated by
 * a center layout of resource-defined height. It creates its buttons as kanji_yomi_manual button
 * views and its optional answer-length bars as gradient views, then positions all of them in
 * onLayout once the base class has created them. answerToMaru is set on, so wrong complete answers
 * are reset rather than reported.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat
import app.util.LayoutDimens
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual.InputButtonView as InputButtonImpl
import jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual.OutputButtonView as OutputButtonImpl

class QuestionButtonFixedUserIOView(context: Context, attrs: AttributeSet) : AbstractButtonUserIOView(context, attrs) {

    private val centerLayoutHeight: Int

    private val hasAnswerLengthBars: Boolean

    init {
        this.answerToMaru = true

        centerLayoutHeight = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_index_center_layout_height)
        hasAnswerLengthBars = context.resources.getBoolean(R.bool.qk_challenge_button_question_has_answer_length_bars)
    }

    // Output buttons fill the upper area, input buttons the lower one, split by the center layout.
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Layout waits until every button exists; the loop indexes both lists with the input grid,
        // which matches the output grid set in the base init.
        if (inputButtons.size == iNumOfButtons && outputButtons.size == oNumOfButtons) {
            val viewWidth = right - left
            val buttonWSize = context.resources
                    .getDimensionPixelSize(R.dimen.qk_challenge_button_user_input_button_layout_height)
                    .let { LayoutDimens.scaledHeight(it) }

            // Each half gets half of what remains after the center layout; the lower area starts
            // below the upper one plus the center height.
            val subLayoutHeight = (bottom - top - centerLayoutHeight) / 2
            val subLayoutRect = LayoutDimens.rect(0, 0, viewWidth, subLayoutHeight)
            val subLayoutRect2 = LayoutDimens.rect(0, subLayoutRect.bottom + centerLayoutHeight, viewWidth, subLayoutHeight)

            // Gaps split the leftover space evenly, with integer division. For example, width
            // 1080, iCol 5 and button size 160 give hGap (1080 − 800) / 6 = 46, so column 2 starts
            // at 3·46 + 2·160 = 458.
            val hGap = (viewWidth - iCol * buttonWSize) / (iCol + 1)
            val vGap = (subLayoutHeight - iRow * buttonWSize) / (iRow + 1)


            for (row in 0..(iRow - 1)) {
                for (col in 0..(iCol - 1)) {
                    val i = row * iCol + col

                    // The same offsets serve both halves, so input button i sits directly below
                    // output button i.
                    val offsetX = (col + 1) * hGap + col * buttonWSize
                    val offsetY = (row + 1) * vGap + row * buttonWSize

                    val rect = LayoutDimens.rect(subLayoutRect.left + offsetX, subLayoutRect.top + offsetY, buttonWSize, buttonWSize)
                    val rect2 = LayoutDimens.rect(subLayoutRect2.left + offsetX, subLayoutRect2.top + offsetY, buttonWSize, buttonWSize)

                    outputButtons[i].setRectAndLayout(rect)
                    inputButtons[i].setRectAndLayout(rect2)
                }
            }

            // Bars are laid out after the rects are set because they are measured from them;
            // without a question, all bars are hidden.
            question?.let {
                layoutOutputButtons(it.getNormalizedAnswer().length)
            } ?: layoutOutputButtons(0)
        }
    }

    override fun createAnswerLengthBars(): List<View> {
        if (hasAnswerLengthBars) {
            // One bar per output row, all sharing one drawable that runs primary color, white,
            // primary from top to bottom, with blue when no style is set.
            val result = ArrayList<View>(oRow)

            val primaryColor = qkStyle?.let {
                ContextCompat.getColor(context, it.primaryColorResID)
            } ?: Color.BLUE

            val gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(primaryColor, Color.WHITE, primaryColor)
            )

            for (i in 0..(oRow - 1)) {
                val view = View(context)
                view.background = gradientDrawable

                addView(view)
                result.add(view)
            }

            return result
        } else {
            // Without bars the base returns an empty list, and layoutOutputButtons then skips bar
            // layout unless oRow is zero.
            return super.createAnswerLengthBars()
        }
    }

    override fun createInputButtons(): List<InputButton> {
        val result = ArrayList<InputButton>(iNumOfButtons)

        for (i in 0..(iNumOfButtons - 1)) {
            // Each input button gets this view as its owner; output buttons are created without
            // one.
            val view = InputButtonImpl(context, null).apply {
                owner = this@QuestionButtonFixedUserIOView
            }

            addView(view)
            result.add(view)
        }

        return result
    }

    override fun createOutputButtons(): List<OutputButton> {
        val result = ArrayList<OutputButton>(oNumOfButtons)

        for (i in 0..(oNumOfButtons - 1)) {
            val view = OutputButtonImpl(context, null)

            addView(view)
            result.add(view)
        }

        return result
    }
}
