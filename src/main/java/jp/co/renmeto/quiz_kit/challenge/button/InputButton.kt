package jp.co.renmeto.quiz_kit.challenge.button

import android.graphics.Rect
import jp.co.renmeto.quiz_kit.R

/**
 * Tappable input tile. Assigning [outputButton] links it into a slot (or frees it with null).
 */
interface InputButton {
    /**
     * The view the tile belongs to, or null.
     */
    var owner: AbstractButtonUserIOView?
    var outputButton: OutputButton?
    var buttonTitle: String
    var dataSoundPath: String
    val rect: Rect

    val inputSoundResourceID: Int
        get() = R.raw.qk_challenge_user_io_button_input

    val cancelSoundResourceID: Int
        get() = R.raw.qk_challenge_user_io_button_cancel

    /**
     * Returns the tile's width for the given height.
     */
    fun measureWidth(width: Int, height: Int): Int

    fun setRectAndLayout(rect: Rect)
}
