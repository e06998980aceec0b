package jp.co.renmeto.quiz_kit.challenge.card_drill

import android.content.Context
import android.util.AttributeSet
import app.util.LayoutDimens
import jp.co.renmeto.quiz_kit.challenge.TextImageQuestionDescriptionView
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * The card of a card drill: the front shows the question; once the answer is shown the card is
 * turned and shows the question with its answer (and explanation) below it.
 */
open class CardDrillQuestionDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TextImageQuestionDescriptionView(context, attrs, defStyle) {

    init {
        orientation = VERTICAL
    }

    override fun setTextFrom(question: Question?) {
        // A null question leaves the shown text as it is.
        val q = question ?: return
        LayoutDimens.setText(textView, if (getShowAnswer()) backText(q) else q.description)
    }

    /**
     * Text of the turned card.
     */
    protected open fun backText(question: Question): String {
        // The back text is the question and its answer with a blank line between them.
        val back = question.description + "\n\n" + question.answer
        // A blank explanation adds no trailing separator, so the back then ends with the answer.
        return if (question.answerExplanation.isBlank()) back else back + "\n\n" + question.answerExplanation
    }

    override fun onShowAnswerChanged(show: Boolean) {
        // Turning the card rebuilds the text from the same question, so front or back is picked
        // again.
        refreshQuestion()
    }
}
