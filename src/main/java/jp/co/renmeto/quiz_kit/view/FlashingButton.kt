/*
 * Button that plays the flashing animation resource on itself when startFlashing is called and
 * removes whatever animation it carries on stopFlashing.
 */
package jp.co.renmeto.quiz_kit.view

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatButton
import jp.co.renmeto.quiz_kit.R

/**
 * 点滅するボタン.
 */
class FlashingButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AppCompatButton(context, attrs, defStyle) {

    /**
     * Each call loads a new Animation and replaces any one already running.
     */
    fun startFlashing() {
        // 点滅アニメ開始
        val flashingAnim = AnimationUtils.loadAnimation(context, R.anim.qk_challenge_question_result_next_button)
        startAnimation(flashingAnim)
    }

    fun stopFlashing() {
        // 点滅アニメ終了
        clearAnimation()
    }
}
