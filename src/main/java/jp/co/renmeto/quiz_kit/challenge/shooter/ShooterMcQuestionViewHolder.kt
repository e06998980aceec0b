/*
 * Connects a shooter multiple-choice layout to the challenge. The input view reports the user's
 * choice through this holder, which passes the answer on to the activity. The holder also forwards
 * the question timer's start, tick and stop events to the input view.
 */
package jp.co.renmeto.quiz_kit.challenge.shooter

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionTimerInterface
import jp.co.renmeto.quiz_kit.model.question.MCUserChoice
import choice.ChoiceViewHolder

class ShooterMcQuestionViewHolder(
    challengeActivity: ChallengeActivity
) : ShooterQuestionContentViewHolder(
    challengeActivity,
    R.layout.qk_challenge_shooter_mc_question_content,
    R.id.qk_challenge_question_description
), ChoiceViewHolder.ChoiceViewHolderListener, QuestionTimerInterface.QuestionTimerDelegateInterface {

    /**
     * The base class must supply a ShooterMCQuestionUserInputView here; any other type makes this
     * cast throw a ClassCastException during construction.
     */
    private val inputView: ShooterMCQuestionUserInputView =
        userInputView as ShooterMCQuestionUserInputView


    init {
        inputView.setIterationCount(challengeActivity.challenge.challengeTime + 10)
        // Registering this holder is what routes a picked choice to submitUserChoice.
        inputView.setChoiceViews(this)
    }


    override fun submitUserChoice(userChoice: MCUserChoice) {
        challengeActivity.answer(userChoice)
    }

    override fun onTimerTick(
        questionTimer: QuestionTimerInterface,
        elapsed: Long,
        remaining: Long
    ) {
        inputView.tick()
    }

    override fun onTimerStart(questionTimer: QuestionTimerInterface) {
        inputView.startTimer()
    }

    override fun onTimerStop(questionTimer: QuestionTimerInterface) {
        inputView.stopTimer()
    }
}
