/*
 * Lets a view take the current question and its index from a challenge; onChallengeChanged is an
 * empty default hook that implementers may override.
 */
package jp.co.renmeto.quiz_kit.challenge

import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question

interface ChallengeQuestionReceiver {
    fun setQuestionWithChallenge(challenge: Challenge) {
        question = challenge.currentQuestion
        questionIndex = challenge.status.index
    }

    var question: Question?

    var questionIndex: Int

    fun onChallengeChanged(challenge: Challenge) {
    }
}
