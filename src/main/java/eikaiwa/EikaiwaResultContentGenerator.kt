package eikaiwa

import android.content.Context
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import resultcontent.DefaultResultContentGenerator

/**
 * Result of a conversation card: the phrase (answer) with the card's front text, then the
 * explanation when there is one.
 */
class EikaiwaResultContentGenerator(challenge: Challenge, bookmarksEnabled: Boolean) :
    DefaultResultContentGenerator(challenge, bookmarksEnabled) {

    override fun generateAnswerText(context: Context, userChoice: UserChoice): String {
        val question = userChoice.question
        // The answer and the front text are joined by a single newline here, not the blank line
        // used on the card. An explanation of only spaces is left out.
        val text = question.answer + "\n" + question.description
        return if (question.answerExplanation.isBlank()) text else text + "\n\n" + question.answerExplanation
    }

    /**
     * The explanation is always shown for this kind.
     */
    override fun isExplanationShown(): Boolean = true
}
