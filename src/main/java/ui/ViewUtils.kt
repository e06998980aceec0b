package ui

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/**
 * Shows a view as a popup over the current screen; a tap on it dismisses it.
 */
object ViewUtils {
    fun showPopup(view: View) {
        // A view whose context is not an Activity is never shown.
        val activity = view.context as? Activity ?: return
        val root = activity.findViewById<ViewGroup>(android.R.id.content)
        // A tap anywhere on the popup removes it from its parent.
        view.setOnClickListener { it.dismiss() }
        // The popup is added last at full size over the content root, so it draws above the
        // screen.
        root.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * Sets [rect] from its origin and size.
     */
    fun setRectBounds(rect: Rect, left: Int, top: Int, width: Int, height: Int) {
        // Left 10 with width 20 gives right 30.
        rect.set(left, top, left + width, top + height)
    }

    /**
     * Lays [view] out at [rect] (in its parent's coordinates).
     */
    fun setRect(view: View, rect: Rect) {
        view.layout(rect.left, rect.top, rect.right, rect.bottom)
    }
}

/**
 * Removes a popup view from the screen.
 */
fun View.dismiss() {
    (parent as? ViewGroup)?.removeView(this)
}
