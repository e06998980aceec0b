/*
 * Measures a string's width and vertical extents with a Paint as whole pixels. The result is all
 * zeros when there is no paint or the text is blank.
 */
package app.util

import android.graphics.Paint

class TextMetrics(paint: Paint?, text: String) {

    @JvmField
    var width: Int
    @JvmField
    var ascent: Int
    @JvmField
    var descent: Int

    init {
        if (paint == null || text.isBlank()) {
            width = 0;
            ascent = 0;
            descent = 0;
        } else {
            val metrics = paint.fontMetrics
            width = paint.measureText(text).toInt()
            // font metrics では descent が正数、ascent が負数なので反転させる
            ascent = -metrics.ascent.toInt()
            // descent holds the full line height, not descent alone. For example, ascent -20.5 and
            // descent 5.2 give ascent 20 and descent 25.
            descent = (-metrics.ascent + metrics.descent).toInt()
        }
    }
}
