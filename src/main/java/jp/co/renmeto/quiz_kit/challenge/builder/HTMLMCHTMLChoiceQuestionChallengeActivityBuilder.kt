/*
 * Sets up the challenge screen, based on MCQuestionChallengeActivityBuilder, for multiple-choice
 * questions whose choices are HTML. Question content comes from HtmlMcHtmlChoiceQuestionContent,
 * and result content comes from HtmlChoiceQuestionResultContentGenerator. The result view holder
 * builds an HtmlWebView answer view from the builder's questionResultContentGenerator and sizes it
 * with resource height, weight and margins plus a LayoutDimens.topMargin() top margin. No
 * background color is set, so the web view keeps its own. The class is open, so subclasses can
 * replace any of these hooks.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import challenge.QuestionResultEffectBase
import app.util.LayoutDimens
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultAnswerView
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.html.HtmlQuestionResultAnswerView
import jp.co.renmeto.quiz_kit.challenge.html.HtmlWebView
import jp.co.renmeto.quiz_kit.challenge.html_mc.HtmlMcHtmlChoiceQuestionContent
import resultcontent.HtmlChoiceQuestionResultContentGenerator
import resultcontent.QuestionResultContentGenerator

open class HTMLMCHTMLChoiceQuestionChallengeActivityBuilder : MCQuestionChallengeActivityBuilder() {
    /**
     * The content holder is built from the activity alone.
     */
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return HtmlMcHtmlChoiceQuestionContent(challengeActivity)
    }
    /**
     * The generator is created with no arguments, so it does not depend on the activity or its
     * challenge.
     */
    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator {
        return HtmlChoiceQuestionResultContentGenerator()
    }

    /**
     * This builder is passed so the holder reads the generator through the builder when it creates
     * the answer view.
     */
    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder
    ): QuestionResultViewHolder {
        return HTMLMCHTMLChoiceQuestionResultViewHolder(
            challengeActivity, questionResultEffectViewHolder, this,
            this.questionResultContentGenerator
        )
    }

    /**
     * Keeps the builder only to reach its generator; the generator parameter is passed to
     * QuestionResultEffectBase.
     */
    private class HTMLMCHTMLChoiceQuestionResultViewHolder constructor(
        activity: ChallengeActivity,
        holder: QuestionResultEffectViewHolder,
        private val builder: HTMLMCHTMLChoiceQuestionChallengeActivityBuilder,
        generator: QuestionResultContentGenerator
    ) : QuestionResultEffectBase(activity, generator, holder) {

        /**
         * Creates the answer view, appends it to parent with resource-based sizing, and returns
         * it.
         */
        override fun createAnswerView(context: Context, parent: ViewGroup): QuestionResultAnswerView {
            val answerView = HtmlQuestionResultAnswerView(
                builder.questionResultContentGenerator,
                HtmlWebView(context)
            )

            val dimens = context.resources
            val processedResultHeight = dimens.getDimensionPixelSize(
                R.dimen.qk_challenge_question_result_answer_layout_height
            )
            val processedResultMarginBottom = dimens.getDimensionPixelSize(
                R.dimen.qk_challenge_question_result_answer_layout_marginBottom
            )
            val processedResultMarginLeftRight = dimens.getDimensionPixelSize(
                R.dimen.qk_challenge_question_result_answer_layout_marginLeftRight
            )
            // Stored as an integer resource and converted to a float weight; e.g. 2 becomes 2.0f.
            val processedResultLayoutWeight = dimens.getInteger(
                R.integer.qk_challenge_question_result_answer_layout_weight
            )

            // In a vertical LinearLayout, processedResultHeight is the base height and a positive
            // weight adds a share of leftover space; weight 0 keeps exactly the resource height.
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                processedResultHeight,
                processedResultLayoutWeight.toFloat()
            )

            // LayoutDimens.topMargin() is read at each call, so the top margin is taken when each
            // answer view is created.
            layoutParams.setMargins(
                processedResultMarginLeftRight, LayoutDimens.topMargin(),
                processedResultMarginLeftRight, processedResultMarginBottom
            )

            // Appended as the parent's last child, with no background color set.
            parent.addView(answerView.view, layoutParams)
            return answerView
        }
    }
}
