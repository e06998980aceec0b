package mathjax

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import resultcontent.QuestionResultContentGenerator

/**
 * Result of a MathJax question (key pad or choices): the answer formula, rendered by MathJax.
 */
object KeyPadQuestionResultContentGenerator : QuestionResultContentGenerator {

    /**
     * The description answer with each "?" filled by its answer cell (the answer's cells are
     * joined with ";"), e.g. "?+3=?" and "2;5" give "2+3=5". Without a "?" it is the answer itself.
     */
    override fun generateAnswerFormula(context: Context, userChoice: UserChoice): String {
        val question = userChoice.question
        var formula = question.descriptionAnswer
        if (!formula.contains("?")) {
            return question.answer
        }
        // Cells beyond the number of "?" are dropped. With too few cells, the remaining "?" stay
        // in the formula.
        for (cell in question.answer.split(";")) {
            val index = formula.indexOf("?")
            if (index == -1) break
            // Only the first remaining "?" is replaced, so cells fill left to right. A "?" inside
            // a cell would be filled by the next cell.
            formula = formula.replaceRange(index, index + 1, cell)
        }
        return formula
    }
}
