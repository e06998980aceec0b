/*
 * Builds the answer area of the result screen for HTML multiple-choice questions. createAnswerView
 * wraps a new HtmlWebView in an HtmlQuestionResultAnswerView fed by the builder's result content
 * generator. It sizes the view from dimension and integer resources and attaches it to the given
 * parent. QuestionResultEffectBase, which also gets the constructor's generator, supplies the
 * rest.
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

/**
 * HTML内容のMCタイプの問題結果Viewの構成要素のViewHolderクラス
 * @param holder 問題結果演出のViewHolder
 */
class HTMLMCSimpleQuestionResultEffectViewHolder(
    activity: ChallengeActivity,
    holder: QuestionResultEffectViewHolder,
    private val builder: HTMLMCSimpleQuestionChallengeActivityBuilder,
    questionResultContentGenerator: QuestionResultContentGenerator
    ): QuestionResultEffectBase(activity, questionResultContentGenerator, holder){

    /**
     * Each call adds a new child to parent, so calling it twice on the same parent leaves two
     * answer views there.
     */
    override fun createAnswerView(context: Context, parent: ViewGroup): QuestionResultAnswerView {
        // The content is read from builder.questionResultContentGenerator, not from the
        // constructor parameter; the HTML builder passes that same property, so both refer to one
        // generator.
        val answerView = HtmlQuestionResultAnswerView(
            content = builder.questionResultContentGenerator,
            wv = HtmlWebView(context),
        )
        // Viewを追加する
        val height = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_height)
        val marginBottom = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginBottom)
        val marginLeftRight = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginLeftRight)
        // The weight is stored as an integer resource and converted to the float
        // LinearLayout.LayoutParams takes; it only affects layout when parent is a LinearLayout.
        val weight = context.resources.getInteger(R.integer.qk_challenge_question_result_answer_layout_weight).toFloat()
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            height,
            weight
        ).apply {
            // Left and right share one margin, while the top margin comes from
            // LayoutDimens.topMargin() instead of a resource.
            setMargins(
                marginLeftRight,
                LayoutDimens.topMargin(),
                marginLeftRight,
                marginBottom
            )
        }
        parent.addView(answerView.view, layoutParams)
        return answerView
    }
}
