/*
 * Lays out a shooter panel in two parts: answer slots in rows along the top, and a grid of tiles
 * below them. createInputButtons builds the tiles together with their ShooterButtonSlot wrappers,
 * and createOutputButtons builds the answer slots. onLayout places both sets, but only once their
 * counts match iNumOfButtons and oNumOfButtons.
 */
package jp.co.renmeto.quiz_kit.challenge.shooter

import android.content.Context
import android.util.AttributeSet
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.button.AbstractButtonUserIOView
import jp.co.renmeto.quiz_kit.challenge.button.InputButton
import jp.co.renmeto.quiz_kit.challenge.button.OutputButton

/**
 * Shooter tile panel: the answer slots run along the top and the tiles to shoot sit in a grid
 * below, one [ShooterButtonSlot] per tile. The whole panel slides with [AnimatedButtonView].
 */
class ShooterButtonUserIOView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractButtonUserIOView(context, attrs, defStyle), AnimatedButtonView {

    /**
     * The height of each row of answer slots, and also the row step used to place the tile grid.
     */
    private val outputHeight = context.resources.getDimensionPixelSize(R.dimen.qk_shooter_challenge_user_output_button_layout_height)
    /**
     * The minimum width handed to each ShooterButtonSlot, which onLayout never shrinks a tile
     * below.
     */
    private val inputWidth = context.resources.getDimensionPixelSize(R.dimen.qk_shooter_challenge_user_input_button_layout_width)

    /**
     * Holds one entry per input button, in the same order, and stays empty until
     * createInputButtons runs.
     */
    private var slots: List<ShooterButtonSlot> = listOf()

    init {
        answerToMaru = false
    }

    override fun createInputButtons(): List<InputButton> {
        val views = ArrayList<InputButton>(iNumOfButtons)
        for (i in 0 until iNumOfButtons) {
            val button = ShooterInputButtonView(context)
            button.owner = this
            addView(button)
            views.add(button)
        }
        // The slots are rebuilt on every call, so they stay paired one to one with the buttons
        // just created.
        slots = views.map { ShooterButtonSlot(it, inputWidth) }
        return views
    }

    override fun createOutputButtons(): List<OutputButton> {
        val views = ArrayList<OutputButton>(oNumOfButtons)
        for (i in 0 until oNumOfButtons) {
            val v = ShooterUsedButtonView(context, null)
            addView(v)
            views.add(v)
        }
        return views
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Skips placement while either button set is missing or has the wrong count, such as
        // before createInputButtons has filled slots.
        if (slots.size != iNumOfButtons || outputButtons.size != oNumOfButtons) {
            return
        }
        val width = right - left

        // Answer slots: oCol per row along the top.
        val oWidth = width / oCol
        // Places the slots row by row. For example, with oCol 4 and a 320px width, index 5 lands
        // in row 1, column 1, spanning x 80 to 160.
        outputButtons.forEachIndexed { i, btn ->
            val r = i / oCol
            val c = i % oCol
            btn.setRectAndLayout(android.graphics.Rect(c * oWidth, r * outputHeight, (c + 1) * oWidth, (r + 1) * outputHeight))
        }

        // Tiles: an iCol x iRow grid below the slots; a slot never gets narrower than its tile.
        val gridTop = oRow * outputHeight
        val cellWidth = width / iCol
        // The grid fills only the height left under the oRow rows of answer slots.
        val cellHeight = (bottom - top - gridTop) / iRow
        slots.forEachIndexed { i, slot ->
            slot.slotX = i % iCol
            slot.slotY = i / iCol
            // A tile whose minWidth is wider than its cell is widened and centred on the cell,
            // overlapping its neighbours. For example, with a cell of 60 and a minWidth of 80, the
            // left edge becomes the cell start minus 10.
            val w = Math.max(cellWidth, slot.minWidth)
            val l = slot.slotX * cellWidth + (cellWidth - w) / 2
            val t = gridTop + slot.slotY * cellHeight
            // The slot keeps these bounds, and the same rect is then handed to the tile.
            slot.bounds.set(l, t, l + w, t + cellHeight)
            slot.inputButton.setRectAndLayout(slot.bounds)
        }
    }
}
