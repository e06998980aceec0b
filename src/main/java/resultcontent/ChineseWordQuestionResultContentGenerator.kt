package resultcontent

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/**
 * Result HTML for Chinese words: the word with its ruby (pinyin and kana), its meaning (the
 * answer), then the explanation.
 */
class ChineseWordQuestionResultContentGenerator : QuestionResultContentGenerator {

    override fun getContent(context: Context, userChoice: UserChoice): String {
        val question = userChoice.question
        // A blank explanation adds no div, so no empty explanation box is drawn.
        val explanation = if (question.answerExplanation.isBlank()) ""
        else "<div class=\"qk_answer_explanation\">${question.answerExplanation}</div>"
        // Description and answer go in unescaped, so markup in them (the ruby in the description)
        // is rendered.
        return "<div class=\"qk_answer\"><div class=\"qk_text qk_ruby\">${question.description}</div>" +
            "<div class=\"qk_text qk_answer_maru\">${question.answer}</div></div>$explanation"
    }
}
