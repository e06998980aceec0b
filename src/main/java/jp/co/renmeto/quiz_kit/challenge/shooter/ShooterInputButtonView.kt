/*
 * Draws a shooter-challenge input button. The button shows a bitmap chosen by its status, with an
 * output strip below it in which the title is centred. setRectAndLayout derives the inner input
 * and output rects from the rect the button is given, and onDraw paints into them, so the button
 * must be laid out before its images land in place. The three bitmaps and their source rects live
 * in the companion object: the first instance decodes them and all later instances reuse them.
 * rotateForward snaps the view back to its rect and spins it once; rotateBackward fades it out and
 * keeps it invisible. Setting a blank title hides the view.
 */
package jp.co.renmeto.quiz_kit.challenge.shooter

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import app.util.LayoutDimens
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.button.InputButtonView
import jp.co.renmeto.quiz_kit.challenge.button.QuestionButtonStatus
import ui.ViewUtils
import config.AppConfigHolder

class ShooterInputButtonView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
): InputButtonView(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * These are fixed pixel sizes for the input image and the output strip. setRectAndLayout
     * centres the input image inside whatever rect the button receives.
     */
    private val inputLayoutWidth: Int = context.resources.getDimensionPixelSize(R.dimen.qk_shooter_challenge_user_input_button_layout_width)
    private val inputLayoutHeight: Int = context.resources.getDimensionPixelSize(R.dimen.qk_shooter_challenge_user_input_button_layout_height)
    private val outputLayoutHeight: Int = context.resources.getDimensionPixelSize(R.dimen.qk_shooter_challenge_user_output_button_layout_height)

    /**
     * setRectAndLayout refills both rects and onDraw reads them. Their offsets come only from the
     * given rect's width and height, so they are relative to the view's own origin.
     */
    private var inputRect = Rect()
    private var outputRect = Rect()

    companion object {
        private var usedBitmap: Bitmap? = null
        private var selectedBitmap: Bitmap? = null
        private var outputBitmap: Bitmap? = null
        private var usedBitmapRect: Rect? = null
        private var outputBitmapRect: Rect? = null
    }

    init {
        // The bitmaps are decoded once and shared by all instances
        if (usedBitmap == null) {
            usedBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.qk_shooter_challenge_user_input_button_used)
            selectedBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.qk_shooter_challenge_user_input_button_selected)
            // onDraw also uses this source rect when it draws the selected bitmap, not only the
            // used bitmap.
            usedBitmapRect = LayoutDimens.rect(0, 0, usedBitmap?.width ?: 0, usedBitmap?.height ?: 0)

            outputBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.qk_shooter_challenge_user_output_button_used)
            outputBitmapRect = LayoutDimens.rect(0, 0, outputBitmap?.width ?: 0, outputBitmap?.height ?: 0)
        }
        // The inherited paint is the one drawCenteredText uses for the title, so its size and
        // typeface decide how the title looks.
        paint.textSize = context.resources.getDimensionPixelSize(R.dimen.qk_shooter_challenge_user_input_button_textSize).toFloat()
        if (AppConfigHolder.challengeTextTypeFace != null) {
            paint.typeface = AppConfigHolder.challengeTextTypeFace
        }
    }

    var mAnimation: ObjectAnimator? = null


    override val inputSoundResourceID: Int
        get() {
            return R.raw.qk_challenge_user_io_button_input
        }

    override val cancelSoundResourceID: Int
        get() {
            // This returns 0 rather than a resource id for the cancel sound.
            return 0
        }


    /**
     * Any running animation is cleared first. That includes a fade-out that rotateBackward holds
     * with fill-after, so the view becomes visible again before it spins 360 degrees about its
     * centre in 200 ms.
     */
    override fun rotateForward() {
        if (animation != null) {
            clearAnimation();
        }
        ViewUtils.setRect(this, rect)
        // The owner chain is null-checked at each step, so a button that is not attached yet skips
        // the repaint of its container.
        owner?.owner?.contentContainer?.invalidate()

        val rotate = RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)
        rotate.setDuration(200)
        startAnimation(rotate)
    }

    /**
     * The alpha goes from 1 to 0 over 700 ms. Fill-after keeps the view transparent until
     * rotateForward calls clearAnimation.
     */
    override fun rotateBackward() {
        val fadeOut = AlphaAnimation(1.0f, 0.0f)
        fadeOut.setDuration(700)
        fadeOut.setFillAfter(true)
        startAnimation(fadeOut)
    }

    override var buttonTitle: String
        get() = super.buttonTitle
        set(buttonTitle) {
            super.buttonTitle = buttonTitle
            // isBlank is also true for titles made only of whitespace. GONE removes the view from
            // layout, not just from sight.
            setVisibility(if (buttonTitle.isBlank()) View.GONE else View.VISIBLE)
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Every status other than USED draws the selected bitmap.
        val bitmap = if (status == QuestionButtonStatus.USED) usedBitmap else selectedBitmap
        // The output bitmap is drawn only when an input bitmap exists, but the title below is
        // drawn either way.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, usedBitmapRect, inputRect, null)
            val obitmap = outputBitmap
            if (obitmap != null) {
                canvas.drawBitmap(obitmap, outputBitmapRect, outputRect, null)
            }

        }

        LayoutDimens.drawCenteredText(canvas, buttonTitle, outputRect, paint)
    }

    override fun setRectAndLayout(rect: Rect) {
        super.setRectAndLayout(rect)

        // Worked example: for a 200×300 rect and a 120×160 input image, the offsets are
        // (200−120)/2 = 40 and (300−160)/2 = 70. Odd remainders are dropped by integer division.
        ViewUtils.setRectBounds(inputRect, (rect.width() - inputLayoutWidth) / 2, (rect.height() - inputLayoutHeight) / 2, inputLayoutWidth, inputLayoutHeight)
        // The strip spans the full width. Its top sits outputLayoutHeight above the input image's
        // bottom and is then pushed down 10 dp. For example, with a bottom of 230, a height of 50
        // and 10 dp = 30 px, the top is 230 − 50 + 30 = 210, so the strip overlaps the image and
        // runs 30 px below it.
        ViewUtils.setRectBounds(outputRect, 0, inputRect.bottom - outputLayoutHeight + LayoutDimens.dpToPx(10), rect.width(), outputLayoutHeight)
    }

}
