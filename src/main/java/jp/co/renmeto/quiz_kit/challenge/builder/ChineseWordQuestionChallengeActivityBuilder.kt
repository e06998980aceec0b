/*
 * Builds the Chinese word multiple-choice challenge on top of MCQuestionChallengeActivityBuilder.
 * Question content uses RubyMcOptionButtons, and results come from a
 * ChineseWordQuestionResultContentGenerator. buildQuestionResultViewHolder creates the nested
 * ResultViewHolder and passes the builder itself. That holder renders the answer as HTML in a
 * white HtmlWebView, sizes it from dimension and integer resources, and appends it to the parent
 * layout.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import challenge.QuestionResultEffectBase
import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.LinearLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultAnswerView
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.html.HtmlQuestionResultAnswerView
import jp.co.renmeto.quiz_kit.challenge.html.HtmlWebView
import jp.co.renmeto.quiz_kit.challenge.html_mc.RubyMcOptionButtons
import app.util.LayoutDimens
import resultcontent.ChineseWordQuestionResultContentGenerator
import resultcontent.QuestionResultContentGenerator

class ChineseWordQuestionChallengeActivityBuilder : MCQuestionChallengeActivityBuilder() {

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return RubyMcOptionButtons(challengeActivity, true)
    }

    /**
     * Creates a new generator on each call, with no arguments, so unlike the ChukaiwaSeijyo
     * builder it does not receive the challenge or the bookmark flag.
     */
    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator {
        return ChineseWordQuestionResultContentGenerator()
    }

    /**
     * Keeps the builder so the answer view can read builder.questionResultContentGenerator.
     * buildQuestionResultViewHolder also passes that same property as the base-class generator.
     */
    class ResultViewHolder internal constructor(
        activity: ChallengeActivity,
        holder: QuestionResultEffectViewHolder,
        private val builder: ChineseWordQuestionChallengeActivityBuilder,
        generator: QuestionResultContentGenerator
    ) : QuestionResultEffectBase(activity, generator, holder) {

        override fun createAnswerView(context: Context, parent: ViewGroup): QuestionResultAnswerView {
            val webView = HtmlWebView(context)
            val answerView: QuestionResultAnswerView =
                HtmlQuestionResultAnswerView(builder.questionResultContentGenerator, webView)
            // The background is forced to white for the answer view, whatever the theme.
            answerView.view.setBackgroundColor(Color.WHITE)

            // Combines a fixed height with a weight. In a vertical LinearLayout the view first
            // gets answerHeight and then a share of any leftover space in proportion to weight.
            val answerHeight =
                context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_height)
            val answerMarginBottom =
                context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginBottom)
            val answerMarginLeftRight =
                context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginLeftRight)
            val weight = context.resources.getInteger(R.integer.qk_challenge_question_result_answer_layout_weight)

            val params =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, answerHeight, weight.toFloat())
            // The top margin comes from LayoutDimens.topMargin(), while the left, right and bottom
            // margins come from dimension resources.
            params.setMargins(
                answerMarginLeftRight,
                LayoutDimens.topMargin(),
                answerMarginLeftRight,
                answerMarginBottom
            )
            // The view is attached to the parent here, so callers get an already-attached view.
            // Adding it to another parent afterwards would throw IllegalStateException.
            parent.addView(answerView.view, params)

            return answerView
        }
    }

    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder
    ): QuestionResultViewHolder {
        // Builds a new holder on each call and passes this builder, so the answer view can read
        // its generator.
        return ResultViewHolder(
            challengeActivity,
            questionResultEffectViewHolder,
            this,
            questionResultContentGenerator
        )
    }
}
