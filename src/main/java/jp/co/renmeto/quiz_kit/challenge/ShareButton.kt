/*
 * Image button whose background is the share icon, set once at construction; clicks are handled by
 * whoever uses it.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import jp.co.renmeto.quiz_kit.R

class ShareButton(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageButton(context, attrs, defStyleAttr) {
    init {
        setBackgroundResource(R.drawable.qk_icon_share)
    }
}
