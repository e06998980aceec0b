/*
 * Result holder with no content of its own that ignores challenge and question binding. When delay
 * is enabled, it closes itself and tells the question content holder it is finishing 500 ms after
 * the user answers. finish reports dismissed, then shown, to the listener straight away.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.os.Handler
import android.os.Looper
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

class DelayedResultViewHolder(
    challengeActivity: ChallengeActivity,
    private val delayEnabled: Boolean
) : QuestionResultViewHolder(
    challengeActivity, 0
) {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Milliseconds between the answer and onDelayElapsed.
     */
    private val delay = 500

    override fun bindChallenge(challenge: Challenge) {
        // do nothing.
    }

    override fun bindQuestion(challenge: Challenge, question: Question) {
        // do nothing.
    }

    override fun bindUserChoice(challenge: Challenge, userChoice: UserChoice) {
        if (delayEnabled) {
            handler.postDelayed({ this.onDelayElapsed() }, delay.toLong())
        }
    }

    fun onDelayElapsed() {
        close()
        activity.questionContentViewHolder?.onFinishing()
    }

    override fun finish(challenge: Challenge) {
        listener?.onResultDismissed(this)
        listener?.onResultShown(this)
    }
}
