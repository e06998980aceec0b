/*
 * Places output slots in the upper half and input tiles in the lower half, flowing each row left
 * to right and wrapping when a tile passes the right edge. onLayout works out both areas and the
 * tile height from the view height, the index band and maxRows. placeInputButtons and
 * onOutputsChanged then set each tile's rect and lay it out. Output slots are sorted so filled
 * ones come first each time the outputs change.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import ui.ViewUtils
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import kotlin.math.min
import app.util.LayoutDimens

/**
 * 上の領域に出力ボタン、下の領域に入力ボタンを並べる
 */
class QuestionButtonFlexibleUserIOView(context: Context, attrs: AttributeSet) :
    AbstractButtonUserIOView(context, attrs) {

    private val indexCenterHeight = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_index_center_layout_height)
    private val padding = context.resources.getDimensionPixelSize(R.dimen.qk_padding_s)
    private val maxRows = context.resources.getInteger(R.integer.qk_challenge_button2_question_max_row)

    private var topArea = Rect(0,0,0, 0)
    private var bottomArea = Rect(0, 0, 0, 0)

    private var buttonSize: Int = 0

    init {
        answerToMaru = false
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val dw = (right - left)
        // Each half gets the height left after the centre index band, halved.
        val dh = (bottom - top - indexCenterHeight) / 2

        // Example: height 1000, index band 100, padding 10, maxRows 4 gives dh 450 and a tile
        // height of (450 - 50) / 4 = 100, then capped by qk_button_size.
        buttonSize = (dh - (padding * (maxRows + 1))) / maxRows
        val maxButtonSize =
            context.resources.getDimensionPixelSize(R.dimen.qk_button_size)
        buttonSize = min(buttonSize, maxButtonSize)

        topArea = LayoutDimens.rect(0, 0, dw, dh)
        // The lower area starts below the top area plus the index band.
        bottomArea = LayoutDimens.rect(0, topArea.bottom + indexCenterHeight, dw, dh)

        // Tiles set before the first layout had no areas to go in: they are placed again.
        if (changed) {
            placeInputButtons()
            onOutputsChanged()
        }
    }

    override fun onOutputsChanged() {
        // The list sort is stable, so filled slots move first and keep their order within each
        // group.
        outputButtons.sortWith(InputFirstComparator)

        var x = topArea.left + padding
        var y = topArea.top + padding

        for (outputButton in outputButtons) {
            // Width comes from the title text; height is the shared tile size.
            val newSpace = outputButton.measureWidth(0, buttonSize)
            val outputRect = outputButton.rect
            ViewUtils.setRectBounds(outputRect, x, y, newSpace, buttonSize)

            // Only one wrap is tried, so a tile wider than a row still runs past the edge.
            if (outputRect.right > bottomArea.right) {
                x = bottomArea.left + padding
                y = outputRect.bottom + padding
                outputRect.offsetTo(x, y)
            }

            outputButton.setRectAndLayout(outputRect)
            x += outputRect.width() + padding
        }
    }

    override fun setQuestionWithChallenge(challenge: Challenge) {
        super.setQuestionWithChallenge(challenge)
        placeInputButtons()
    }

    private fun placeInputButtons() {
        var x = bottomArea.left + padding
        var y = bottomArea.top + padding

        for (inputButton in inputButtons) {
            // Blank tiles are skipped and keep their previous rect.
            if (inputButton.buttonTitle.isBlank()) continue
            val newSpace =
                inputButton.measureWidth(0, buttonSize)
            val inputRect = inputButton.rect
            ViewUtils.setRectBounds(inputRect, x, y, newSpace, buttonSize)

            if (inputRect.right > bottomArea.right) {
                x = bottomArea.left + padding
                y = inputRect.bottom + padding
                inputRect.offsetTo(x, y)
            }

            inputButton.setRectAndLayout(inputRect)
            x += inputRect.width() + padding
        }

        // The container is redrawn so the moved tiles show at once.
        owner?.contentContainer?.invalidate()
    }

    object InputFirstComparator : Comparator<OutputButton> {

        /**
         * Filled before empty; two filled or two empty slots compare equal.
         */
        override fun compare(lhs: OutputButton, rhs: OutputButton): Int {
            return if ((lhs.inputButton != null) && (rhs.inputButton == null)) {
                -1
            } else if ((rhs.inputButton != null) && (lhs.inputButton == null)) {
                1
            } else 0

        }
    }

    /**
     * One slot tile per iNumOfButtons, each linked to this view as owner.
     */
    override fun createInputButtons(): List<InputButtonView> {
        val buttons = ArrayList<InputButtonView>(iNumOfButtons)
        for (i in 0 until iNumOfButtons) {
            val button = InputSlotButtonView(context, null)
            button.owner = this
            addView(button)
            buttons.add(button)
        }
        return buttons
    }

    override fun createOutputButtons(): ArrayList<OutputButton> {
        val buttons = ArrayList<OutputButton>(oNumOfButtons)
        for (i in 0 until oNumOfButtons) {
            val button = ChoiceButtonView(context, null)
            // Slots created here stay invisible until an input fills them.
            button.hiddenUninput = true
            addView(button)
            buttons.add(button)
        }
        return buttons
    }
}
