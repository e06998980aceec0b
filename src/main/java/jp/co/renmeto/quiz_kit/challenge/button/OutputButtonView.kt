/*
 * A slot that shows the title of whichever input tile is paired with it. inputEnabled moves the
 * status between SELECTED, meaning it can accept an input, and UNUSED. The inputButton setter
 * copies the title, rotates, updates the status and can keep an empty slot invisible. A tap on a
 * filled slot asks the input's owner to clear the pair, and the change comes back through the
 * setters. shake starts a long wiggle that stopAnimation or any change of input ends.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import jp.co.renmeto.quiz_kit.model.SoundManager

open class OutputButtonView(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    QuestionButtonBase(context, attrs, defStyleAttr), OutputButton {

    /**
     * Each instance takes the next value of the shared companion counter, starting at 0.
     */
    private val serialNumber = instanceCount++

    private var animatorSet: AnimatorSet? = null

    override var buttonTitle = ""

    // ボタンに入力ボタンが設定可能か
    override var inputEnabled = true
        set(value) {
            field = value
            status = if (value) {
                QuestionButtonStatus.SELECTED
            } else {
                QuestionButtonStatus.UNUSED
            }
        }

    open var hiddenUninput = false

    override fun shake(sw: Boolean) {
        // 少し揺らす
        if (sw) {
            // One cycle turns 0, 15, 0, -15, 0 degrees; with 150 reverse repeats the 500 ms cycle
            // runs 151 times, about 75.5 s, unless ended.
            val frames = PropertyValuesHolder.ofKeyframe("rotation",
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.25f, 15f),
                Keyframe.ofFloat(.5f, 0f),
                Keyframe.ofFloat(.75f, -15f),
                Keyframe.ofFloat(1f, 0f))
            val wiggle = ObjectAnimator.ofPropertyValuesHolder(this, frames)
            wiggle.repeatMode = ValueAnimator.REVERSE
            wiggle.repeatCount = 50 * 3
            wiggle.duration = 500L
            animatorSet = AnimatorSet()
            animatorSet?.playTogether(wiggle)
            animatorSet?.start()
        }
    }

    /**
     * Only an enabled, still empty slot can take an input.
     */
    override fun isSelectable(): Boolean {
        return inputEnabled && inputButton == null
    }

    override fun stopAnimation() {
        endAnimatorSet()
    }

    private fun endAnimatorSet() {
        // セットアニメーションを停止する
        if (animatorSet != null) {
            animatorSet?.end()
            invalidate()
        }
        animatorSet = null

    }

    override fun onTapped() {
        val inputButton = this.inputButton
        if (inputButton != null) {
            SoundManager.instance.oggSoundPlayer.play(this.cancelSoundResourceID)
            inputButton.owner?.clearInputButton(inputButton)
        }
    }

    override var inputButton: InputButton? = null
        set(input) {
            // 入力がない間は非表示にする
            if (hiddenUninput) {
               // With hiddenUninput the slot is invisible while empty but keeps its place in
               // layout.
               this.visibility = if (input == null) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
            }
            // Any input change ends a running wiggle first.
            endAnimatorSet()
            if (input == null) {
                status = if (inputEnabled) {
                    QuestionButtonStatus.SELECTED
                } else {
                    QuestionButtonStatus.UNUSED
                }
                // Clearing an already empty slot only refreshes status and redraws, skipping the
                // rotation.
                if (this.inputButton == null) {
                    // 既に入力がクリアされている場合、戻す
                    invalidate()
                    return
                }
            }
            field = input
            if (input != null) {
                // ここは解答ボタンが押されている場合
                buttonTitle = input.buttonTitle
                rotateBackward()

                status = QuestionButtonStatus.USED
            } else {
                buttonTitle = ""
                rotateForward()
            }
            invalidate()
        }

    override fun setRectAndLayout(rect: Rect) {
        this.rect.set(rect)
        layout(rect.left, rect.top, rect.right, rect.bottom)
    }

    override fun measureWidth(width: Int, height: Int): Int {
        // テキストから計算する
        return Math.ceil(paint.measureText(this.buttonTitle).toDouble()).toInt()
    }

    companion object {

        private var instanceCount = 0
    }
}
