/*
 * Creates a square sound button sized by qk_button_size, with qk_padding_m on every side, pinned
 * to the top and right of its parent.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc

import android.content.Context
import android.widget.RelativeLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.PlaySoundImageButton

/**
 * Sound button for the top-right corner of a RelativeLayout page.
 */
object PlaySoundButtonFactory {

    fun create(context: Context): PlaySoundImageButton {
        val size = context.resources.getDimensionPixelSize(R.dimen.qk_button_size)
        val margin = context.resources.getDimensionPixelSize(R.dimen.qk_padding_m)
        return PlaySoundImageButton(context).apply {
            // The alignment rules take effect only when the button is added to a RelativeLayout; a
            // parent of another type does not apply them.
            layoutParams = RelativeLayout.LayoutParams(size, size).apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                setMargins(margin, margin, margin, margin)
            }
        }
    }
}
