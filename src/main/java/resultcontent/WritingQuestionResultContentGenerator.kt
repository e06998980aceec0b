/*
 * Builds the result HTML for a word-order question. getContent puts a titled block with the right
 * sentence first, then appends explanationHtml. explanationHtml is protected, so subclasses of
 * this open class can append the same explanation block.
 */
package resultcontent

import android.content.Context
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/**
 * Result of a writing (word order) question, as HTML: the right sentence, then its explanation.
 */
open class WritingQuestionResultContentGenerator(challenge: Challenge, bookmarksEnabled: Boolean) :
    DefaultResultContentGenerator(challenge, bookmarksEnabled) {

    override fun getContent(context: Context, userChoice: UserChoice): String {
        val question = userChoice.question
        // The answer and the explanation are inserted into the markup as they are stored, with no
        // escaping.
        return "<div class=\"qk_answer_title\">正解</div><div class=\"qk_answer\">${question.answer}</div>" +
            explanationHtml(question)
    }

    /**
     * Reports true, in line with the explanation block that getContent appends whenever one
     * exists.
     */
    override fun isExplanationShown(): Boolean = true

    /**
     * A blank explanation gives an empty string, so no empty explanation box is emitted.
     */
    protected fun explanationHtml(question: Question): String =
        if (question.answerExplanation.isBlank()) ""
        else "<div class=\"qk_answer_explanation\">${question.answerExplanation}</div>"
}
