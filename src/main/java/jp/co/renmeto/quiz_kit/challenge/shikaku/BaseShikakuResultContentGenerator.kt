package jp.co.renmeto.quiz_kit.challenge.shikaku

import android.content.Context
import jp.co.renmeto.quiz_kit.challenge.html_mc.HtmlMcContentGenerator
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/**
 * 資格問題の結果: the correct answer first, then the marked choices, answer and explanation of the
 * HTML multiple choice.
 */
internal open class BaseShikakuResultContentGenerator : HtmlMcContentGenerator() {

    override fun getContent(context: Context, userChoice: UserChoice): String {
        // The correct answer heads the page, before the multiple choice content from the
        // superclass.
        return "<div class=\"qk_answer_title\">正解：${userChoice.question.answer}</div>" +
            super.getContent(context, userChoice)
    }
}
