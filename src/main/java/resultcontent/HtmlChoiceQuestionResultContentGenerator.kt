package resultcontent

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/**
 * Result HTML for questions whose choices are HTML: the correct choice as markup, then the
 * explanation.
 */
class HtmlChoiceQuestionResultContentGenerator : QuestionResultContentGenerator {

    override fun getContent(context: Context, userChoice: UserChoice): String {
        val question = userChoice.question
        val explanation = if (question.answerExplanation.isBlank()) ""
        else "<div class=\"qk_answer_explanation\">${question.answerExplanation}</div>"
        // The answer goes in unescaped, so an HTML choice renders as markup. The explanation div
        // is left out when blank.
        return "<div class=\"qk_answer\"><div class=\"qk_text qk_answer_maru\">${question.answer}</div></div>$explanation"
    }

    override fun isExplanationShown(): Boolean = true
}
