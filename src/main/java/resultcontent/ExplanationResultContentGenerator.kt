package resultcontent

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/**
 * Shows the correct answer followed by the question's answer explanation, if it has one.
 */
open class ExplanationResultContentGenerator : DefaultResultContentGenerator() {

    override fun generateAnswerText(context: Context, userChoice: UserChoice): String {
        val question = userChoice.question
        // A blank explanation gives the answer alone. Otherwise a blank line separates them, e.g.
        // "A\n\nB".
        return if (question.answerExplanation.isBlank()) question.answer
        else question.answer + "\n\n" + question.answerExplanation
    }

    override fun isExplanationShown(): Boolean = true
}
