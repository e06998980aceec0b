package jp.co.renmeto.quiz_kit.challenge

import android.widget.TextView
import app.util.LayoutDimens
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.model.challenge.Challenge

/**
 * Rendering logic for the question index display of a challenge.
 */
object QuestionIndexBinder {

    /**
     * Binds the question index text to the given [questionIndexView].
     *
     * When the current question has an extra description, it is
     * appended as small gray text below the index.
     */
    fun bindQuestionIndex(questionIndexView: TextView, challenge: Challenge) {
        // The index text comes from the app type, so its format varies per app.
        val appType = AppConfigHolder.appType

        val questionIndexString = appType.getChallengeQuestionIndexString(questionIndexView.context, challenge)

        val question = challenge.currentQuestion
        // A blank extra description falls back to plain text; otherwise the string is rendered as
        // HTML, so markup in the index or description is interpreted.
        if (question.extraDescription.isNotBlank()) {
            val renderedString = questionIndexString +
                    "\n<small><small><font color='gray'>" +
                    question.extraDescription +
                    "</font></small></small>"
            LayoutDimens.setHtmlText(questionIndexView, renderedString)
        } else {
            questionIndexView.text = questionIndexString
        }
    }
}
