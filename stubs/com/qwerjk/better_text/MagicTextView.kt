// Stand-in for MagicTextView (com.qwerjk.better_text, not in any registry here): a TextView that
// draws its text with an outline, with only the members the app calls.
package com.qwerjk.better_text

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TextView

open class MagicTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    TextView(context, attrs, defStyle) {

    private var strokeWidth = 0f
    private var strokeColor = 0
    private var frozen = false

    /**
     * Outline of [width] px in [color], drawn under the text.
     */
    fun setStroke(width: Float, color: Int) {
        strokeWidth = width
        strokeColor = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (strokeWidth > 0f) {
            val fillColors = textColors
            // The colour swap must not schedule another draw.
            frozen = true
            setTextColor(strokeColor)
            paint.style = Paint.Style.STROKE
            paint.strokeJoin = Paint.Join.ROUND
            paint.strokeWidth = strokeWidth
            super.onDraw(canvas)
            paint.style = Paint.Style.FILL
            setTextColor(fillColors)
            frozen = false
        }
        super.onDraw(canvas)
    }

    override fun invalidate() {
        if (!frozen) super.invalidate()
    }
}
