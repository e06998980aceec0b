/*
 * Shows one multiple-choice option as a MathJax formula, casting getView() back to
 * MathJaxChoiceView to clear it or to set the formula from the choice description and its
 * question's type.
 */
package quiz.mathjax

import jp.co.renmeto.quiz_kit.challenge.math_jax.MathJaxChoiceView
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.MCUserChoice
import choice.ChoiceViewHolder

class MathJaxChoicePresenter(view: MathJaxChoiceView) : ChoiceViewHolder(view) {

    /**
     * Nothing is bound per challenge; content arrives only through showChoice.
     */
    override fun bindChallenge(challenge: Challenge) {
    }

    override fun clearState() {
        (this.getView() as MathJaxChoiceView).clearContent()
    }

    override fun showChoice(userChoice: MCUserChoice) {
        val questionType = userChoice.question.quizCategory.questionType
        (this.getView() as MathJaxChoiceView).setFormula(questionType, userChoice.description)
    }
}
