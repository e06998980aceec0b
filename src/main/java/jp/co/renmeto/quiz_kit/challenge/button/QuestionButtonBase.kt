/*
 * Base FrameLayout for quiz tiles. It holds the paint, layout rect and status, runs one rotation
 * animation at a time and sends every click to onTapped.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

abstract class QuestionButtonBase(context: Context, attrs: AttributeSet? = null,
                                  defStyleAttr: Int = 0, defStyleRes: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    val paint = Paint()
    val rect = Rect()
    var status = QuestionButtonStatus.UNUSED

    var animator: ObjectAnimator? = null

    private fun animateRotation(fromDegrees: Float, toDegrees: Float) {
        // The running rotation is cancelled so two never fight over the rotation property.
        animator?.cancel()
        animator = null

        val rotation = ObjectAnimator
            .ofFloat(this, "rotation", fromDegrees, toDegrees)
        rotation.duration = 200L
        rotation.interpolator = AccelerateDecelerateInterpolator()
        // One repeat plays the 200 ms turn twice, 400 ms in all.
        rotation.repeatCount = 1
        rotation.start()
        animator = rotation
    }

    open fun rotateForward() {
        animateRotation(0f, 360f)
    }

    open fun rotateBackward() {
        animateRotation(0f, -360f)
    }

    init {
        // FrameLayout skips onDraw by default; this turns drawing on for tiles painted on the
        // canvas.
        setWillNotDraw(false)

        setOnClickListener {
            onTapped()
        }

    }

    abstract fun onTapped()
}
