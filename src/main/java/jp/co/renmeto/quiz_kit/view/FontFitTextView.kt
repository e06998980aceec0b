package jp.co.renmeto.quiz_kit.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/**
 * フォントサイズが自動調整されるTextView.
 */
class FontFitTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AppCompatTextView(context, attrs, defStyle) {

    /**
     * Text paint for calculating
     */
    private val paint: Paint

    /**
     * オリジナルのTextSize
     */
    private val baseTextSize: Float

    /**
     * Measuring uses a copy of the view's paint, so trying sizes never changes the text the view
     * draws.
     */
    init {
        // Retrieve paint
        val p = Paint()
        p.set(getPaint())
        paint = p
        // コンストラクタでtextSizeを取得しておく
        baseTextSize = paint.textSize
    }

    /**
     * Resize the font so the specified text fits in the text box
     * assuming the text box is the specified width.
     *
     * Use binary search to efficiently iterate on the best font size.
     *
     * @param text
     * @param textWidth width of the text box
     */
    private fun fitTextToWidth(text: String, textWidth: Int) {
        // A zero width before layout, or a zero base size, leaves the current text size unchanged.
        if (textWidth <= 0 || baseTextSize <= 0.0f) {
            return
        }

        // with leftpadding and rightpadding
        val targetWidth = textWidth - paddingLeft - paddingRight

        // ベースのフォントサイズにリセット
        paint.textSize = baseTextSize

        // 半角スペースがある場合、半角スペース分のサイズを減算しておく
        val setWidth = if (0 <= text.indexOf(" ")) {
            // A text with a space gets a budget smaller by one base size in pixels, for example
            // 300 - 24 = 276.
            targetWidth - baseTextSize.toInt()
        } else {
            targetWidth
        }

        // When the text fits, the base size is restored, which undoes any earlier shrink.
        if (paint.measureText(text) < setWidth) {
            // 収まる場合はベースのフォントサイズのまま
            setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize)
            return
        }

        // フォントサイズを二分探索する準備
        var hi = 100f
        var lo = 2f

        val threshold = 1f

        // When the loop ends, lo is the largest tried size that fits; the view then gets 80% of
        // it, truncated, so lo 40.5 gives 32.
        while ((hi - lo) > threshold) {
            val size = (hi + lo) / 2
            paint.textSize = size
            val textWidth2 = paint.measureText(text)
            if (textWidth2 >= targetWidth) {
                hi = size // too big
            } else {
                lo = size // too small
            }
        }

        // Use lo so that we undershoot rather than overshoot
        // 画面サイズぴったりまでフォントを大きくしない場合（少しだけ小さく変更する）
        setTextSize(TypedValue.COMPLEX_UNIT_PX, (lo * 0.8).toInt().toFloat())
    }

    /**
     * サイズ変更時にフォントを調整する
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // A change in height alone does not refit the text.
        if (w != oldw) {
            // 幅が変化した時のみ変更
            fitTextToWidth(text.toString(), w)
        }
    }

    /**
     * テキスト変更時にフォントを調整する
     */
    override fun onTextChanged(text: CharSequence, start: Int, before: Int, after: Int) {
        fitTextToWidth(text.toString(), this@FontFitTextView.width)
    }

}
