package jp.co.renmeto.quiz_kit.challenge.button

import android.graphics.Rect
import jp.co.renmeto.quiz_kit.R

/**
 * Answer slot that shows the title of the input tile linked into it.
 */
interface OutputButton {
    var inputButton: InputButton?
    var buttonTitle: String
    var inputEnabled: Boolean
    val rect: Rect

    val cancelSoundResourceID: Int
        get() = R.raw.qk_challenge_user_io_button_cancel

    fun shake(sw: Boolean)

    fun isSelectable(): Boolean

    fun stopAnimation()

    fun setRectAndLayout(rect: Rect)

    fun measureWidth(width: Int, height: Int): Int

    /**
     * Input is taken exactly when the slot is selectable; an implementation can override this to
     * narrow it.
     */
    fun canAcceptInput(): Boolean = isSelectable()

    /**
     * The slot flagged after a wrong partial input wiggles until the next input.
     */
    fun showResultEffect(on: Boolean) = shake(on)

    /**
     * Clearing the result effect only stops the running animation, the shake included.
     */
    fun resetResult() = stopAnimation()
}
