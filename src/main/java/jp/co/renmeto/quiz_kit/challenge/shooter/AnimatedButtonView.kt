/*
 * Declares the animation, visibility and enabled-state calls that a challenge button must offer on
 * top of receiving challenge questions.
 */
package jp.co.renmeto.quiz_kit.challenge.shooter

import android.view.animation.Animation
import jp.co.renmeto.quiz_kit.challenge.ChallengeQuestionReceiver

interface AnimatedButtonView : ChallengeQuestionReceiver {
    fun setAnimation(animation: Animation)
    fun startAnimation(animation: Animation)
    fun setVisibility(visibility: Int)
    fun setEnabled(enabled: Boolean)
}
