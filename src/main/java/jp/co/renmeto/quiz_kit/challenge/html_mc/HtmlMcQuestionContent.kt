/*
 * Builds the HTML for a multiple-choice result view: the generator's content always comes first,
 * and the challenge's description HTML is appended after it only when the description flag is set.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc

import android.content.Context
import jp.co.renmeto.quiz_kit.challenge.html.HTMLQuestionDescriptionView
import jp.co.renmeto.quiz_kit.challenge.html.HtmlQuestionResultAnswerView
import jp.co.renmeto.quiz_kit.challenge.html.HtmlQuestionWebView
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import resultcontent.QuestionResultContentGenerator

class HtmlMcQuestionContent(questionContentGenerator: QuestionResultContentGenerator, answerView: HtmlQuestionWebView) : HtmlQuestionResultAnswerView(questionContentGenerator, answerView) {

    /**
     * Starts false; setDescriptionShown changes it, and the new value applies the next time
     * buildContent runs.
     */
    private var descriptionShown = false

    override fun buildContent(context: Context, contentGenerator: QuestionResultContentGenerator, challenge: Challenge, userChoice: UserChoice): String {
        val sb = StringBuilder()

        // 回答メッセージを表示
        sb.append(contentGenerator.getContent(context, userChoice))

        // 問題説明を表示
        if (descriptionShown) {
            sb.append(HTMLQuestionDescriptionView.getDescriptionHtml(context, challenge))
        }

        return sb.toString()
    }

    fun setDescriptionShown(b: Boolean) {
        descriptionShown = b
    }


}
