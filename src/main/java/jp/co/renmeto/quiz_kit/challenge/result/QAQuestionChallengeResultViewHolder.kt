package jp.co.renmeto.quiz_kit.challenge.result

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity

/**
 * The short result screen of a cleared Q&A challenge: score and the next button, with no list.
 */
class QAQuestionChallengeResultViewHolder(challengeActivity: ChallengeActivity) :
    SimpleChallengeResultViewHolder(challengeActivity)
