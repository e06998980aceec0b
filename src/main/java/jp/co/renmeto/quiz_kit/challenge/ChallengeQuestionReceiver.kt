package jp.co.renmeto.quiz_kit.challenge

import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question

interface ChallengeQuestionReceiver {
    /**
     * Sets the question before its index.
     */
    fun setQuestionWithChallenge(challenge: Challenge) {
        setQuestion(challenge.currentQuestion)
        setQuestionIndex(challenge.status.index)
    }

    fun setQuestion(question: Question)

    fun setQuestionIndex(index: Int)

    fun onChallengeChanged(challenge: Challenge) {
    }
}
