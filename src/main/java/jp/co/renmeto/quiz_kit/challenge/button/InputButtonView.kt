/*
 * A tile carrying one answer title that the user places into an output slot. The outputButton
 * setter is where pairing changes: it updates status, rotation, sound and the slot's
 * back-reference, then asks the owner to lay the outputs out again. A tap on a paired tile unpairs
 * it, and a tap on a free tile asks the owner to select it. Setting a title resets status and
 * drops any pairing.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import jp.co.renmeto.quiz_kit.model.SoundManager
import app.util.LayoutDimens

abstract class InputButtonView(context: Context, attrs: AttributeSet? = null,
                               defStyleAttr: Int = 0, defStyleRes: Int = 0)
                    :QuestionButtonBase(context, attrs, defStyleAttr, defStyleRes), InputButton {

    override var owner: AbstractButtonUserIOView? = null

    override var outputButton: OutputButton? = null
        set(value) {
            // Tiles with a blank title never pair; the field is left as it is.
            if (buttonTitle.isBlank()) {
                return
            }

            // Clearing first drops the old slot's back-reference and marks the tile USED, even
            // when it was not paired.
            if (value == null) {
                outputButton?.inputButton = null
                status = QuestionButtonStatus.USED
            }

            // Assigning the same slot again stops here, so sound and rotation are not repeated.
            if (outputButton === value) {
                return
            }

            field = value

            if (outputButton != null) {
                rotateBackward()
                // A custom sound path wins; otherwise the default input sound resource is played.
                if (!dataSoundPath.isBlank())
                    SoundManager.instance.play(
                        context,
                        LayoutDimens.resolveSoundPath(context, dataSoundPath)
                    )
                else
                    SoundManager.instance.oggSoundPlayer.play(inputSoundResourceID)
                status = QuestionButtonStatus.SELECTED
                // Setting the back-reference lets the slot copy this tile's title.
                outputButton?.inputButton = this
            } else {
                rotateForward()
            }
            owner?.onOutputsChanged()
            invalidate()
        }

    override fun measureWidth(width: Int, height: Int): Int {
        // テキストから計算する
        return Math.ceil(paint.measureText(this.buttonTitle).toDouble()).toInt()
    }

    override fun onTapped() {
        if (this.outputButton != null) {
            rotateForward()
            SoundManager.instance.oggSoundPlayer.play(this.cancelSoundResourceID)
            outputButton = null
        } else {
            owner?.selectInputButton(this)
        }
    }

    override fun setRectAndLayout(rect: Rect) {
        this.rect.set(rect)
        layout(rect.left, rect.top, rect.right, rect.bottom)
    }

    override var dataSoundPath: String = ""

    override var buttonTitle = ""
        set(value) {
            // An empty title gives UNUSED, any other gives USED; a whitespace-only title is USED
            // yet still blank, so the pairing reset below returns early.
            status = if (value.isEmpty()) {
                QuestionButtonStatus.UNUSED
            } else {
                QuestionButtonStatus.USED
            }
            field = value
            // The tile is drawn on the canvas: its title is also its description (accessibility).
            contentDescription = value
            outputButton = null
            invalidate()
        }
}
