/*
 * Result content generator that passes false to its superclass and always reports answer input as
 * enabled.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual

import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import resultcontent.DefaultResultContentGenerator

class ManualAnswerChallenge(challenge: Challenge, bookmarksEnabled: Boolean) :
    DefaultResultContentGenerator(challenge, bookmarksEnabled, false) {
    private val manualInput: Boolean = true

    override fun isAnswerInputEnabled(): Boolean {
        return manualInput
    }
}
