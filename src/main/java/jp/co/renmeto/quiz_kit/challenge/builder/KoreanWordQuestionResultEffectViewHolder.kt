/*
 * Provides the result-screen answer view for Korean word questions, sized and placed the same way
 * as the HTML multiple-choice holder. createAnswerView builds an HtmlQuestionResultAnswerView
 * around a fresh HtmlWebView. It reads height, bottom margin, side margins and weight from
 * resources, then adds the view to the parent. QuestionResultEffectBase supplies the rest.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import challenge.QuestionResultEffectBase

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionResultAnswerView
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.html.HtmlQuestionResultAnswerView
import jp.co.renmeto.quiz_kit.challenge.html.HtmlWebView

import app.util.LayoutDimens

import resultcontent.QuestionResultContentGenerator

class KoreanWordQuestionResultEffectViewHolder(
    activity: ChallengeActivity,
    holder: QuestionResultEffectViewHolder,
    private val builder: KoreanWordQuestionChallengeActivityBuilder,
    questionResultContentGenerator: QuestionResultContentGenerator
) : QuestionResultEffectBase(activity, questionResultContentGenerator, holder) {
    /**
     * Each call creates a new HtmlWebView and adds another child, so a second call on the same
     * parent leaves two answer views in it.
     */
    override fun createAnswerView(context: Context, parent: ViewGroup): QuestionResultAnswerView {
        // The content source is the builder's generator, not the constructor parameter handed to
        // QuestionResultEffectBase.
        val answerView = HtmlQuestionResultAnswerView(
            content = builder.questionResultContentGenerator,
            wv = HtmlWebView(context)
        )

        // Viewを追加する
        val height = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_height)
        val marginBottom = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginBottom)
        val marginLeftRight = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginLeftRight)
        // For example, an integer resource of 1 becomes weight 1.0f; in a vertical LinearLayout
        // the view then gets that share of leftover space on top of its fixed height.
        val weight = context.resources.getInteger(R.integer.qk_challenge_question_result_answer_layout_weight)
            .toFloat()
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            height,
            weight
        ).apply {
            // The side margins are symmetric, and the top margin is computed by
            // LayoutDimens.topMargin() on each call.
            setMargins(
                marginLeftRight,
                LayoutDimens.topMargin(),
                marginLeftRight,
                marginBottom
            )
        }
        // The view is attached before it is returned, so the caller receives an answer view that
        // is already in the hierarchy.
        parent.addView(answerView.view, layoutParams)
        return answerView
    }
}
