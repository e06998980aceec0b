/*
 * Renders the result panel for an HTML multiple-choice question as one HTML string. getContent
 * joins three parts in this order: the per-choice markup from getUserChoicesHtml, the question's
 * description answer, and its explanation. The boolean overrides tell the caller which result
 * sections to show. The answer body, explanation and description are on, while the hint, flag,
 * user mark and explanation link are off. The class is open, so a subclass can replace any piece.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import resultcontent.QuestionResultContentGenerator
import java.util.Locale

internal open class HtmlMcContentGenerator : QuestionResultContentGenerator {

    private val placeholder = ""

    override fun isAnswerBodyShown(): Boolean {
        return true
    }

    /**
     * The hint stays hidden here even though getHint still returns the question's hint text.
     */
    override fun isHintShown(context: Context, userChoice: UserChoice): Boolean {
        return false
    }

    override fun getHint(context: Context, userChoice: UserChoice): String {
        return userChoice.question.hintDescription
    }

    override fun getContent(context: Context, userChoice: UserChoice): String {
        return getUserChoicesHtml(context, userChoice) +
                getDescriptionAnswer(context, userChoice) +
                getExplanation(context, userChoice)
    }

    override fun isFlagged(): Boolean {
        return false
    }

    override fun getDescriptionAnswer(context: Context, userChoice: UserChoice): String {
        return userChoice.question.descriptionAnswer
    }

    override fun getExplanation(context: Context, userChoice: UserChoice): String {
        return userChoice.question.answerExplanation
    }

    override fun getOptionsHtml(context: Context, userChoice: UserChoice): String {
        return ""
    }

    override fun isUserMarkShown(context: Context, userChoice: UserChoice): Boolean {
        return false
    }

    override fun isExplanationShown(): Boolean {
        return true
    }

    /**
     * Emits one wrapper div per choice, holding an icon div and a text div that share one style
     * class. The same index i reads getAnswerKinds() and choiceAnswers, so getAnswerKinds() must
     * have at least as many entries as choices.
     */
    override fun getUserChoicesHtml(context: Context, userChoice: UserChoice): String {
        val builder = StringBuilder()
        val question: Question = userChoice.question

        builder.append("<div class=\"qk_answer_user_choices\">")
        for (i in 0 until question.choices.size) {
            val answerKind = question.getAnswerKinds()[i]
            val userAnswer = question.choices[i]
            val styleClassName: String
            // The correct-answer check runs first, so a choice that is both correct and picked by
            // the user is styled maru, never batsu. Example: choices A, B, C with only A marked
            // MARU and user input B give maru, batsu, none.
            styleClassName = if (answerKind == AnswerKind.MARU) {
                "qk_answer_maru"
            } else {
                // 正解でない場合
                if ((userChoice.userInput == userAnswer)) "qk_answer_batsu" else "qk_answer_none"
            }
            builder.append("<div class=\"qk_answer_user_choice\">").append(
                String.format(
                    Locale.JAPAN,
                    "<div class=\"qk_answer_image %s android\"></div>",
                    styleClassName
                )
            )
            // choiceAnswers may be shorter than choices; a missing or blank entry falls back to
            // the raw choice text.
            val choiceAnswer =
                if (i < question.choiceAnswers.size) question.choiceAnswers[i] else ""
            val userAnswerText =
                if (choiceAnswer.isNotBlank()) choiceAnswer else userAnswer
            builder.append(String.format("<div class=\"qk_text %s\">%s</div>", styleClassName, userAnswerText))
            builder.append("</div>")
        }
        builder.append("</div>")
        return builder.toString()
    }

    override fun isDescriptionShown(): Boolean {
        return true
    }

    /**
     * Always returns the empty placeholder string; no placeholder content is produced.
     */
    override fun getPlaceholder(): String {
        return placeholder
    }

    override fun shouldShowExplanationLink(context: Context, userChoice: UserChoice): Boolean {
        return false
    }
}
