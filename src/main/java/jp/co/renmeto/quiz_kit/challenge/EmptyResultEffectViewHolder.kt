/*
 * Result-effect holder that shows nothing: it wraps a new empty FrameLayout and all its callbacks
 * are no-ops, so it fits wherever an effect holder is required but no effect should play.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

class EmptyResultEffectViewHolder(context: Context) : QuestionResultEffectViewHolder(
    FrameLayout(context)) {

    /**
     * Always null; there is no separate effect view.
     */
    fun effectView(): View? {
        return null
    }

    override fun onQuestionShown(
        challengeActivity: ChallengeActivity,
        challenge: Challenge,
        question: Question?
    ) {
        // nop
    }

    override fun onNextQuestion(show: Boolean) {
        // nop
    }

    override fun onAnswered(challenge: Challenge, userChoice: UserChoice) {
        // nop
    }
}
