/*
 * Renders a question's answer as a LaTeX formula in a MathJaxView obtained from
 * MathJaxViewFactory. Each showAnswer rebuilds the parameter map from the content generator and
 * passes it, with the answer image path, to render.
 */
package quiz.mathjax

import android.content.Context
import android.view.View
import jp.co.renmeto.quiz_kit.challenge.QuestionResultAnswerView
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.util.ScreenType
import resultcontent.QuestionResultContentGenerator
import app.util.LayoutDimens
import mathjax.MathJaxViewFactory

class MathJaxResultPresenter(context: Context, private val contentGenerator: QuestionResultContentGenerator) : QuestionResultAnswerView {
    private val view: MathJaxView = MathJaxViewFactory.obtainView(context)
    private val paramMap: HashMap<String, String> = HashMap()
    /**
     * Becomes true on the first showAnswer, so fontSize is put into the map only once per
     * presenter.
     */
    private var isFontSizeSet: Boolean = false

    override fun getView(): View {
        return this.view
    }

    override fun showAnswer(challenge: Challenge, userChoice: UserChoice) {
        // Cleared first so no entry from the previous answer is rendered again; after the first
        // call this leaves fontSize out of the map.
        this.paramMap.clear()
        this.getView().scrollTo(0, 0)
        val context: Context = this.getView().context
        this.paramMap.put("LaTexFormula", this.contentGenerator.generateAnswerFormula(context, userChoice))
        if (!this.isFontSizeSet) {
            this.isFontSizeSet = true
            // NORMAL screens get "48", every other screen type "32".
            this.paramMap.put("fontSize", if (LayoutDimens.getScreenType() === ScreenType.NORMAL) "48" else "32")
        }

        this.view.render(this.paramMap, userChoice.question.answerImagePath)
    }

    override fun clear() {
        this.view.clear()
    }
}
