/*
 * Question content that ignores both the challenge binding and the user's choice, for places that
 * need a ChallengeQuestionContent but have nothing to react with.
 */
package jp.co.renmeto.quiz_kit.challenge

import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService

object NoOpChallengeListener : ChallengeQuestionContent {

    override fun bindChallenge(challenge: Challenge) {
        // do nothing.
    }

    override fun onUserChoice(challengeService: ChallengeService, userChoice: UserChoice) {
        // do nothing.
    }
}
