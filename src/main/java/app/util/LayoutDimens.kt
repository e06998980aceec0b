package app.util

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.Html
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util.ScreenType

/**
 * Screen metrics (set by init at app start), dp/scale conversions, rects, text and bitmap drawing,
 * and resources looked up by name (image and sound names from the CSV data). Layout sizes are
 * designed for a 320 x 480 dp phone; tablets scale them by 1.5.
 */
object LayoutDimens {
    private var widthPx = 0
    private var heightPx = 0
    private var densityValue = 1f
    private var screenType = ScreenType.NORMAL

    /**
     * Must run before any other member is read. Until then width and height are 0, density is 1
     * and the screen type is NORMAL.
     */
    fun init(context: Context) {
        val metrics = context.resources.displayMetrics
        widthPx = metrics.widthPixels
        heightPx = metrics.heightPixels
        densityValue = metrics.density
        screenType = when (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) {
            Configuration.SCREENLAYOUT_SIZE_XLARGE -> ScreenType.XLARGE
            Configuration.SCREENLAYOUT_SIZE_LARGE -> ScreenType.LARGE
            else -> ScreenType.NORMAL
        }
    }

    // Metrics
    fun width(): Int = widthPx
    fun height(): Int = heightPx
    fun density(): Float = densityValue
    fun getScreenType(): ScreenType = screenType
    /**
     * ScreenType's x mapping of 1000 points, divided back by 1000, gives the factor per point. Y
     * reuses it so shapes keep their proportions.
     */
    fun scaleFactorX(): Float = screenType.point2ScreenX(1000) / 1000f
    fun scaleFactorY(): Float = scaleFactorX()
    /**
     * Screen size in dp against the 320 x 480 dp design. For example, 720 px wide at density 2 is
     * 360 dp, which gives 1.125.
     */
    fun dipScaleFactorX(): Float = widthPx / densityValue / 320f
    fun dipScaleFactorY(): Float = heightPx / densityValue / 480f

    /** Narrower than 360 dp. */
    fun isSmall(): Boolean = widthPx / densityValue < 360f

    // Sizes
    fun dpToPx(dp: Int): Int = (dp * densityValue + 0.5f).toInt()

    /** dp shrunk on screens smaller than the 320 x 480 dp design. */
    fun fitDp(dp: Int): Int = (dp * densityValue * minOf(1f, dipScaleFactorX(), dipScaleFactorY())).toInt()
    /**
     * fitDp caps the factor at 1, so it only shrinks. On a 300 dp wide screen at density 2, 16 dp
     * gives 32 × 0.9375 = 30 px.
     */
    fun baseSize(): Int = fitDp(16)
    /**
     * Truncates toward zero rather than rounding.
     */
    fun scale(px: Int): Int = (px * scaleFactorX()).toInt()
    fun scaledHeight(px: Int): Int = (px * scaleFactorY()).toInt()
    fun scaledTextSize(px: Int): Float = px * scaleFactorX()
    /**
     * 8 dp in px, then scaled by the screen type's factor.
     */
    fun topMargin(): Int = scale(dpToPx(8))

    /** The size of a shared question image. */
    fun shareImageRect(): Rect = Rect(0, 0, 640, 360)

    // Rects: left, top, width, height
    fun rect(left: Int, top: Int, width: Int, height: Int): Rect = Rect(left, top, left + width, top + height)

    // Text
    /** Scales a text view's text size for the screen; rebinding keeps the first size. */
    fun applyDimens(textView: TextView) {
        // The first size seen is kept in the view's tag, so binding the view again scales from it
        // instead of compounding. For example, 20 px at factor 1.5 stays 30 px and never becomes
        // 45.
        val original = textView.getTag(R.id.qk_layout_dimens_text_size) as? Float ?: textView.textSize.also {
            textView.setTag(R.id.qk_layout_dimens_text_size, it)
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, original * scaleFactorX())
    }

    fun setText(textView: TextView, text: String) {
        textView.text = text
    }

    fun setHtmlText(textView: TextView, html: String) {
        textView.text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
    }

    /** Sets text, shrinking the text size until it fits the view's width. */
    fun setFitText(textView: TextView, text: String) {
        textView.text = text
        val available = textView.width - textView.paddingLeft - textView.paddingRight
        // The width is 0 before layout; then the text is set but its size is left as it is.
        if (available <= 0) return
        // A copy, so trying sizes never changes the view's own paint.
        val paint = Paint(textView.paint)
        var size = textView.textSize
        // Steps down 1 px at a time and stops at 8 px even if the text still overflows.
        while (size > 8f && paint.apply { textSize = size }.measureText(text) > available) size -= 1f
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    /** Draws text left-aligned, vertically centred in rect. */
    fun drawText(canvas: Canvas, text: String, rect: Rect, paint: Paint) {
        val metrics = TextMetrics(paint, text)
        canvas.drawText(text, rect.left.toFloat(), rect.centerY() + (metrics.ascent - (metrics.descent - metrics.ascent)) / 2f, paint)
    }

    /** Draws text centred in bounds. */
    fun drawCenteredText(canvas: Canvas, text: String, bounds: Rect, paint: Paint) {
        val metrics = TextMetrics(paint, text)
        canvas.drawText(text, bounds.exactCenterX() - metrics.width / 2f,
            bounds.centerY() + (metrics.ascent - (metrics.descent - metrics.ascent)) / 2f, paint)
    }

    /** Draws text centred in rect, shrinking the paint's size until the text fits its width. */
    fun drawTextInRect(canvas: Canvas, text: String, rect: Rect, paint: Paint) {
        // Works on a copy so the caller's paint keeps its size. The floor is 8 px, and text may
        // still overflow there.
        val fitted = Paint(paint)
        while (fitted.textSize > 8f && fitted.measureText(text) > rect.width()) fitted.textSize -= 1f
        drawCenteredText(canvas, text, rect, fitted)
    }

    // Bitmaps
    /** The drawable as a bitmap (shapes drawn at their size); null for 0 or a sizeless drawable. */
    fun loadBitmap(context: Context, resID: Int): Bitmap? {
        // 0 is what getIdentifier gives for an unknown name.
        if (resID == 0) return null
        // Raster images decode directly. Where decoding gives null (vector and shape drawables),
        // the drawable is drawn into a bitmap of its own size.
        BitmapFactory.decodeResource(context.resources, resID)?.let { return it }
        val drawable = ContextCompat.getDrawable(context, resID) ?: return null
        if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) return null
        return Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888).also {
            drawable.setBounds(0, 0, it.width, it.height)
            drawable.draw(Canvas(it))
        }
    }

    fun drawBitmapInRect(canvas: Canvas, bitmap: Bitmap, rect: Rect) {
        // Stretches the whole bitmap to fill rect without keeping its aspect ratio.
        canvas.drawBitmap(bitmap, null, rect, null)
    }

    // Resources by name ("q1.png" → drawable q1, "q1.m4a" or "q1" → raw q1); 0 when there is none
    private fun resID(context: Context, name: String, type: String): Int =
        if (name.isBlank()) 0
        else context.resources.getIdentifier(name.substringAfterLast('/').substringBeforeLast('.').lowercase(), type, context.packageName)

    /**
     * Names are cut to the lowercase base name, dropping folders and extension, so "img/Q1.PNG"
     * looks up "q1".
     */
    fun colorResID(context: Context, name: String): Int = resID(context, name, "color")
    fun drawableResID(context: Context, name: String): Int = resID(context, name, "drawable")
    fun resolveSoundPath(context: Context, path: String): Int = resID(context, path, "raw")
}
