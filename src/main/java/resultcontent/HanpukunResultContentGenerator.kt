package resultcontent

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/**
 * Repetition drill: the result repeats the question with its answer, so both are read again,
 * then the explanation.
 */
class HanpukunResultContentGenerator : ExplanationResultContentGenerator() {

    override fun generateAnswerText(context: Context, userChoice: UserChoice): String {
        val question = userChoice.question
        // Description "2+2" with answer "4" and no explanation gives "2+2\n→ 4".
        return question.description + "\n→ " + super.generateAnswerText(context, userChoice)
    }
}
