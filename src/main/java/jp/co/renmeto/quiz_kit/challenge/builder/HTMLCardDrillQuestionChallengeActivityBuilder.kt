/*
 * Sets up the card-drill challenge screen, based on CardDrillQuestionChallengeActivityBuilder, to
 * use HTML views for both the question description and the result answer. The result view holder
 * builds an HtmlWebView-backed answer view from the builder's questionResultContentGenerator and
 * adds it to the given parent. Height, weight and side and bottom margins come from resources, the
 * top margin comes from LayoutDimens.topMargin(), and the background is fixed white.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.LinearLayout
import challenge.QuestionResultEffectBase
import app.util.LayoutDimens
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeQuestionView
import jp.co.renmeto.quiz_kit.challenge.QuestionResultAnswerView
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.html.HTMLQuestionDescriptionView
import jp.co.renmeto.quiz_kit.challenge.html.HtmlQuestionResultAnswerView
import jp.co.renmeto.quiz_kit.challenge.html.HtmlWebView
import resultcontent.QuestionResultContentGenerator

class HTMLCardDrillQuestionChallengeActivityBuilder : CardDrillQuestionChallengeActivityBuilder() {

    /**
     * The holder gets this builder so the answer view can read the builder's generator when it is
     * created.
     */
    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder
    ): QuestionResultViewHolder {
        return HTMLCardDrillQuestionResultViewHolder(
            challengeActivity, questionResultEffectViewHolder,
            this, this.questionResultContentGenerator
        )
    }

    /**
     * Each call returns a new HTMLQuestionDescriptionView, so question descriptions render as
     * HTML.
     */
    override fun createQuestionDescriptionView(context: Context): ChallengeQuestionView {
        return HTMLQuestionDescriptionView(context)
    }

    /**
     * Keeps the builder for createAnswerView; the generator argument goes only to
     * QuestionResultEffectBase.
     */
    private class HTMLCardDrillQuestionResultViewHolder constructor(
        activity: ChallengeActivity,
        holder: QuestionResultEffectViewHolder,
        private val builder: HTMLCardDrillQuestionChallengeActivityBuilder,
        generator: QuestionResultContentGenerator
    ) : QuestionResultEffectBase(activity, generator, holder) {

        /**
         * Unlike a zero-height, weight-1 setup, height and weight both come from resources, and a
         * top margin is added.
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
            // The weight is stored as an integer resource and converted to float below; e.g. an
            // integer 1 becomes weight 1.0f.
            val processedResultLayoutWeight = dimens.getInteger(
                R.integer.qk_challenge_question_result_answer_layout_weight
            )

            // In a vertical LinearLayout, processedResultHeight is the base height and a positive
            // weight adds a share of leftover space; with weight 0 the view stays at exactly
            // processedResultHeight.
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, processedResultHeight, processedResultLayoutWeight.toFloat()
            )

            // TODO このMarginはなんなのかちゃんと精査すること
            layoutParams.setMargins(
                processedResultMarginLeftRight, LayoutDimens.topMargin(),
                processedResultMarginLeftRight, processedResultMarginBottom
            )

            // Appended as the parent's last child.
            parent.addView(answerView.view, layoutParams)

            // A fixed color constant, so it does not change with theme or resources.
            answerView.view.setBackgroundColor(Color.WHITE)

            return answerView
        }

    }
}
