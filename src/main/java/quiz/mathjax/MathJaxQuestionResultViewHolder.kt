/*
 * Result-screen holder for MathJax questions that hands its arguments to QuestionResultEffectBase
 * and builds the answer area as a MathJaxResultPresenter. createAnswerView reads the height,
 * bottom and side margins and a weight from resources, gives the view the full parent width, and
 * attaches it to parent before returning the presenter.
 */
package quiz.mathjax

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import challenge.QuestionResultEffectBase
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionResultAnswerView
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import resultcontent.QuestionResultContentGenerator
import app.util.LayoutDimens

/**
 * The nullable parameters are forced with !!, so a null argument throws NullPointerException at
 * construction.
 */
class MathJaxQuestionResultViewHolder(activity: ChallengeActivity?, contentGenerator: QuestionResultContentGenerator?, effectViewHolder: QuestionResultEffectViewHolder?) : QuestionResultEffectBase(activity!!, contentGenerator!!, effectViewHolder!!) {
    override fun createAnswerView(context: Context, parent: ViewGroup): QuestionResultAnswerView {
        val answerView: QuestionResultAnswerView = MathJaxResultPresenter(context, this.questionResultContentGenerator)
        val layoutHeight: Int = context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_math_jax_question_result_answer_layout_height)
        val marginBottom: Int = context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_math_jax_question_result_answer_layout_marginBottom)
        val marginLeftRight: Int = context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_math_jax_question_result_answer_layout_marginLeftRight)
        val weight: Int = context.getResources().getInteger(R.integer.qk_challenge_math_jax_question_result_answer_layout_weight)
        // Height is fixed by the dimension resource while the weight lets a LinearLayout parent
        // share spare space with siblings.
        val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight, weight.toFloat())
        // The top margin comes from LayoutDimens.topMargin() rather than from a resource, unlike
        // the other three sides.
        params.setMargins(marginLeftRight, LayoutDimens.topMargin(), marginLeftRight, marginBottom)
        parent.addView(answerView.getView(), params)
        return answerView
    }
}
