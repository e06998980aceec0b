package resultcontent

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/**
 * Decides what the per-question result shows: the answer text or HTML, the explanation and hints,
 * and which buttons and effects the result panel has. Every member has a plain default.
 */
interface QuestionResultContentGenerator {
    /**
     * Defaults are constants, empty strings or plain Question fields, so an implementor overrides
     * only what differs.
     */
    fun hasBookmarkButton(): Boolean = false

    fun showsResultDetail(): Boolean = false

    /**
     * The primary effect is the only effect on by default. The secondary effect and the summary
     * are off.
     */
    fun resultEffectPrimary(): Boolean = true

    fun resultEffectSecondary(): Boolean = false

    fun resultSummary(): Boolean = false

    /** The answer shown under the result icon, plain text. */
    fun generateAnswerText(context: Context, userChoice: UserChoice): String = userChoice.question.answer

    /**
     * Like generateAnswerText, this defaults to the raw answer.
     */
    fun generateAnswerFormula(context: Context, userChoice: UserChoice): String = userChoice.question.answer

    /** The answer shown under the result icon, HTML. */
    fun getContent(context: Context, userChoice: UserChoice): String = generateAnswerText(context, userChoice)

    fun isAnswerBodyShown(): Boolean = true

    fun isFlagged(): Boolean = false

    fun isExplanationShown(): Boolean = false

    fun isDescriptionShown(): Boolean = false

    fun getPlaceholder(): String = ""

    /**
     * Hints stay hidden by default even though getHint returns the question's hint.
     */
    fun isHintShown(context: Context, userChoice: UserChoice): Boolean = false

    fun getHint(context: Context, userChoice: UserChoice): String = userChoice.question.hintDescription

    fun getDescriptionAnswer(context: Context, userChoice: UserChoice): String = userChoice.question.descriptionAnswer

    fun getExplanation(context: Context, userChoice: UserChoice): String = userChoice.question.answerExplanation

    /**
     * An empty string means no options or user-choice HTML is added.
     */
    fun getOptionsHtml(context: Context, userChoice: UserChoice): String = ""

    fun isUserMarkShown(context: Context, userChoice: UserChoice): Boolean = false

    fun getUserChoicesHtml(context: Context, userChoice: UserChoice): String = ""

    fun shouldShowExplanationLink(context: Context, userChoice: UserChoice): Boolean = false

    fun isAnswerInputEnabled(): Boolean = false

    /** Whether the result shows the icon effect (the shooter builders ask). */
    val isIconEffectEnabled: Boolean
        get() = true
}
