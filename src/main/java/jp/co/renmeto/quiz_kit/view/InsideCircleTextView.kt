/*
 * TextView that, when its text is non-blank, skips the normal text drawing and paints a white
 * circle with its text in gray at the centre; null or blank text uses standard TextView drawing.
 */
package jp.co.renmeto.quiz_kit.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 背景が白の円になっていて、文字が中心に表示される。
 * TextViewを継承し、テキスト部分以外をカスタマイズしてある。
 * 文言が空のときは通常の描画
 */
class InsideCircleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AppCompatTextView(context, attrs, defStyle) {

    /**
     * Reused for both the circle and the text, and reset from the view's own paint each time so
     * font and size follow the view.
     */
    private val paint: Paint = Paint()

    /**
     * テキストエリアの四角
     */
    private val textBounds: Rect = Rect()

    override fun onDraw(canvas: Canvas) {
        if (text.isNullOrBlank()) {
            // 文言が無い時は通常描画
            super.onDraw(canvas)
            return
        }

        // 初期化と色設定
        paint.set(getPaint())
        paint.color = Color.WHITE
        // 背景が白の円（描画エリア全体）
        canvas.drawCircle(
            ((canvas.width) / 2).toFloat(),
            ((canvas.height) / 2).toFloat(),
            ((canvas.width) / 2).toFloat(),
            paint
        )

        // 文言
        drawCenteredText(canvas)
    }

    /**
     * 中央にテキスト表示
     */
    fun drawCenteredText(canvas: Canvas) {
        textBounds.set(0, 0, canvas.width, canvas.height)
        paint.set(getPaint())
        paint.color = Color.GRAY
        // measure text width
        val fontMetrics = paint.fontMetrics
        val textWidth = paint.measureText(text, 0, text.length)
        val x = textBounds.centerX() - textWidth / 2
        // Baseline offset from the centre: with ascent -28, top -32, descent 7 and bottom 9 the
        // sum is -44, and -44 × 0.95 / 4 puts the baseline 10.45 px below centre.
        val y = textBounds.centerY() -
                ((fontMetrics.ascent + fontMetrics.top + fontMetrics.descent + fontMetrics.bottom) * 0.95f / 4)
        canvas.drawText(
            text, 0, text.length,
            x, y,
            paint
        )
    }
}
