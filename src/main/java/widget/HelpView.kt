package widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Base of the help overlays shown as a popup over the screen.
 */
open class HelpView(context: Context, attrs: AttributeSet?, defStyle: Int) : FrameLayout(context, attrs, defStyle)
