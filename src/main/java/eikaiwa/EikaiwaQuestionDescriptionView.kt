package eikaiwa

import android.content.Context
import android.util.AttributeSet
import jp.co.renmeto.quiz_kit.challenge.card_drill.CardDrillQuestionDescriptionView
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * Conversation card: the front is the phrase to say; the turned card leads with the phrase in the
 * other language (the answer) and keeps the front text below it.
 */
class EikaiwaQuestionDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CardDrillQuestionDescriptionView(context, attrs, defStyle) {

    /**
     * Example: answer "Hello" and front "こんにちは" give "Hello\n\nこんにちは". A non-blank explanation
     * follows after another blank line.
     */
    override fun backText(question: Question): String {
        val back = question.answer + "\n\n" + question.description
        return if (question.answerExplanation.isBlank()) back else back + "\n\n" + question.answerExplanation
    }
}
