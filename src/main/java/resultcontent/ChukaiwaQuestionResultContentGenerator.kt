package resultcontent

import android.content.Context
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/**
 * Result of a conversation word-order question, as HTML: the conversation line, the right answer,
 * then the explanation.
 */
class ChukaiwaQuestionResultContentGenerator(challenge: Challenge, bookmarksEnabled: Boolean) :
    WritingQuestionResultContentGenerator(challenge, bookmarksEnabled) {

    /**
     * This replaces the writing layout. The conversation line comes first, and the answer follows
     * "正解：" in the title. explanationHtml adds nothing when the explanation is blank.
     */
    override fun getContent(context: Context, userChoice: UserChoice): String {
        val question = userChoice.question
        return "<div class=\"qk_answer\">${question.description}</div>" +
            "<div class=\"qk_answer_title\">正解：${question.answer}</div>" +
            explanationHtml(question)
    }
}
