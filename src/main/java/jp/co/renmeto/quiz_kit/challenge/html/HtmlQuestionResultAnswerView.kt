/*
 * Fills a web view with the answer HTML of a result row. showAnswer asks buildContent for the
 * fragment, passing the web view's context, and clear loads an empty fragment. By default
 * buildContent ignores the challenge and returns the generator's content for the user's choice; a
 * subclass can override it to use the challenge as well.
 */
package jp.co.renmeto.quiz_kit.challenge.html

import android.content.Context
import android.view.View
import jp.co.renmeto.quiz_kit.challenge.QuestionResultAnswerView
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import resultcontent.QuestionResultContentGenerator

/**
 * Answer view of a question result: the generator's HTML shown in a web view.
 */
open class HtmlQuestionResultAnswerView(
    private val content: QuestionResultContentGenerator,
    private val wv: HtmlQuestionWebView
) : QuestionResultAnswerView {

    override fun showAnswer(challenge: Challenge, userChoice: UserChoice) {
        wv.loadHtml(buildContent(wv.view.context, content, challenge, userChoice))
    }

    override fun clear() {
        wv.loadHtml("")
    }

    override fun getView(): View = wv.view

    open fun buildContent(
        context: Context,
        contentGenerator: QuestionResultContentGenerator,
        challenge: Challenge,
        userChoice: UserChoice
    ): String = contentGenerator.getContent(context, userChoice)
}
