/*
 * Output button for the shooter challenge that draws a shared "used" bitmap stretched over its
 * whole area, with the button title drawn on top. The first instance to decode the bitmap stores
 * it and its source rectangle in the companion, and later instances reuse them. setRectAndLayout
 * resets drawRect to the view's size, and onDraw draws into that rectangle. Text size and, when
 * configured, the typeface come from resources and config.
 */
package jp.co.renmeto.quiz_kit.challenge.shooter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import app.util.LayoutDimens
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.button.OutputButtonView
import config.AppConfigHolder

class ShooterUsedButtonView(context: Context, attrs: AttributeSet?) : OutputButtonView(context, attrs) {
	private val drawRect: Rect
	companion object {
		private var usedBitmap: Bitmap? = null
		private var usedBitmapRect: Rect? = null
	}

	init {
		this.drawRect = Rect()
		if (usedBitmap == null) {
			usedBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.qk_shooter_challenge_user_output_button_used)
			usedBitmapRect = LayoutDimens.rect(0, 0, usedBitmap?.width ?: 0, usedBitmap?.height ?: 0)
		}
		paint.textSize = context.resources.getDimensionPixelSize(R.dimen.qk_shooter_challenge_user_input_button_textSize).toFloat()
		if (AppConfigHolder.challengeTextTypeFace != null) {
			paint.typeface = AppConfigHolder.challengeTextTypeFace
		}
		hiddenUninput = true
	}

	override val cancelSoundResourceID: Int
		get() = R.raw.qk_challenge_user_io_button_cancel

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		if (usedBitmap == null || usedBitmapRect == null) {
			return
		}
		// The whole bitmap is scaled into drawRect, which stays empty until setRectAndLayout has
		// run.
		canvas.drawBitmap(usedBitmap!!, usedBitmapRect!!, this.drawRect, null)
		LayoutDimens.drawTextInRect(canvas, buttonTitle, this.drawRect, paint)
	}

	override fun rotateBackward() {}

	override fun setRectAndLayout(rect: Rect) {
		super.setRectAndLayout(rect)
		this.drawRect.set(0, 0, width, height)
	}

}
