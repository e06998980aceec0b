/*
 * Lays out a shuriken-challenge answer panel. Output buttons fill the top area, a strip of
 * indexHeight follows, and an equally tall input area sits below it. Input buttons are
 * ShurikenInputButtonView instances owned by this view, and output buttons are OutputButtonView
 * instances; the create overrides build both kinds and add them as children. onLayout puts both
 * sets into matching grids of square cells, so output i sits directly above input i. Output
 * updates and result clearing do nothing here.
 */
package jp.co.renmeto.quiz_kit.challenge.shuriken

import android.content.Context
import android.util.AttributeSet
import app.util.LayoutDimens
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.button.AbstractButtonUserIOView
import jp.co.renmeto.quiz_kit.challenge.button.InputButton
import jp.co.renmeto.quiz_kit.challenge.button.OutputButton
import jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual.OutputButtonView
import shurikenbutton.ShurikenInputButtonView

class ShurikenButtonUserIOView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0) : AbstractButtonUserIOView(context, attrs, defStyle) {

    val defaultICol: Int = 5

    val defaultIRow: Int = 2

    val defaultOCol: Int = 5

    val defaultORow: Int = 2

    val indexHeight: Int = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_shuriken_question_index_layout_height)

    init {
        answerToMaru = true
    }

    override fun createInputButtons(): ArrayList<InputButton> {
        val views = ArrayList<InputButton>(iNumOfButtons)

        for (i in 0 until iNumOfButtons) {
            val button = ShurikenInputButtonView(this.context)
            button.owner = this
            addView(button)
            views.add(button)
        }
        return views
    }

    override fun createOutputButtons(): ArrayList<OutputButton> {
        val views = ArrayList<OutputButton>(oNumOfButtons)
        for (i in 0 until oNumOfButtons) {
            val v = OutputButtonView(this.context, null)
            addView(v)
            views.add(v)
        }
        return views
    }

    override fun updateOutputButtons() {

    }

    override fun clearResultState() {
    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Layout is skipped until both button lists hold exactly their expected counts, so a
        // layout pass that runs before the buttons exist does nothing.
        if (inputButtons.size != iNumOfButtons || outputButtons.size != oNumOfButtons) {
            return
        }

        val width = right - left
        // A single scaled dimension gives both the width and the height of every cell, in both
        // areas, so all cells are square.
        val height = LayoutDimens.scale(getContext().getResources().getDimensionPixelSize(R.dimen.qk_challenge_shuriken_user_input_button_layout_height))
        // The height left after the index strip is split evenly between the output area and the
        // input area.
        val area_height = (bottom - top - indexHeight) / 2

        val oarea = LayoutDimens.rect(0, 0, width, area_height)
        val iarea = LayoutDimens.rect(0, oarea.bottom + indexHeight, width, area_height)

        val col = iCol;
        val row = iRow;
        // The gap is shared among col + 1 spaces, counting both edges. For example, width 1000, 5
        // columns and a cell of 150 give (1000 − 750) / 6 = 41, with 4 px left over on the right.
        // If the cells are wider than the area, the gap is negative.
        val spaceX = (width - col * height) / (col + 1)
        val spaceY = (area_height - row * height) / (row + 1)


        for (r in 0 until row) {
            for (c in 0 until col) {
                val index = r * col + c
                // Each x is left + spaceX·(c+1) + c·height, so with the numbers above column 2
                // starts at 41·3 + 300 = 423. Rows use the same formula with spaceY.
                val outputRect = LayoutDimens.rect(oarea.left + spaceX + c * spaceX + c * height, oarea.top + spaceY + r * spaceY + r * height, height, height)
                // The input cell uses the same offsets as the output cell above it, shifted down
                // by area_height + indexHeight.
                val inputRect = LayoutDimens.rect(iarea.left + spaceX + c * spaceX + c * height, iarea.top + spaceY + r * spaceY + r * height, height, height)

                outputButtons[index].setRectAndLayout(outputRect)
                inputButtons[index].setRectAndLayout(inputRect)
            }
        }
    }
}
