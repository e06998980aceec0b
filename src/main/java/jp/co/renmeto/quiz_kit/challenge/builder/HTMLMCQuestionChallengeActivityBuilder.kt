/*
 * Sets up the challenge screen for HTML multiple-choice questions, based on
 * DefaultChallengeActivityBuilder. The isDescriptionViewRenderQuestionIndex flag is passed to the
 * content view holder, the result-effect holder and the answer view, so a subclass that overrides
 * it changes all three the same way. The result-effect holder takes primary and secondary effects
 * from questionResultContentGenerator. The result view holder casts that effect holder's
 * resultLayout() to RelativeLayout and inserts the answer view between the question index and the
 * user input views. Survival parameters are picked from the category's question type.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import challenge.QuestionResultEffectBase
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultAnswerView
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.html.HtmlQuestionWebView
import jp.co.renmeto.quiz_kit.challenge.html.HtmlWebView
import jp.co.renmeto.quiz_kit.challenge.html_mc.HTMLMCQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.html_mc.HtmlMcContentGenerator
import jp.co.renmeto.quiz_kit.challenge.html_mc.HtmlMcQuestionContent
import jp.co.renmeto.quiz_kit.challenge.html_mc.McQuestionIndexViewHolder
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.QuizCategory
import resultcontent.QuestionResultContentGenerator

open class HTMLMCQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {

    /**
     * Defaults to false; subclasses can override it to turn question-index rendering on in every
     * place this flag is passed.
     */
    open fun isDescriptionViewRenderQuestionIndex(): Boolean = false

    /**
     * The content holder is inflated from qk_challenge_html_mc_question_content and told whether
     * to render the question index.
     */
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return HTMLMCQuestionContentViewHolder.create(
            challengeActivity,
            R.layout.qk_challenge_html_mc_question_content, isDescriptionViewRenderQuestionIndex()
        )
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator {
        return HtmlMcContentGenerator()
    }

    /**
     * This reads this.questionResultContentGenerator, so the generator must already be available
     * when this builder method runs.
     */
    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder {
        return McQuestionIndexViewHolder(
            challengeActivity,
            R.layout.qk_challenge_html_mc_icon_question_result_effect,
            isQuestionEffectViewShowOnlyMaru(),
            this.questionResultContentGenerator.resultEffectPrimary(),
            this.questionResultContentGenerator.resultEffectSecondary(),
            isDescriptionViewRenderQuestionIndex()
        )
    }

    /**
     * Returns false; the value is passed to McQuestionIndexViewHolder above. As an override it
     * stays open, so subclasses of this open class may change it.
     */
    override fun isQuestionEffectViewShowOnlyMaru(): Boolean = false

    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder
    ): QuestionResultViewHolder {
        // resultLayout() must return a RelativeLayout; any other layout type makes this cast throw
        // ClassCastException.
        val layout = questionResultEffectViewHolder.resultLayout() as RelativeLayout
        return HTMLMCQuestionResultViewHolder(
            challengeActivity, questionResultEffectViewHolder, this, layout,
            this.questionResultContentGenerator
        )
    }

    /**
     * Hook for subclasses to supply a different HtmlQuestionWebView for the result answer; by
     * default each call returns a new HtmlWebView.
     */
    open fun provideAnswerHTMLQuestionWebView(context: Context): HtmlQuestionWebView {
        return HtmlWebView(context)
    }

    /**
     * Keeps the builder for its generator, its web-view hook and its flag, plus the RelativeLayout
     * that receives the answer view.
     */
    private class HTMLMCQuestionResultViewHolder constructor(
        activity: ChallengeActivity,
        holder: QuestionResultEffectViewHolder,
        private val builder: HTMLMCQuestionChallengeActivityBuilder,
        private val layout: RelativeLayout,
        generator: QuestionResultContentGenerator
    ) : QuestionResultEffectBase(activity, generator, holder) {

        /**
         * The answer view is added to this.layout, not to parent, so it can use RelativeLayout
         * rules tied to sibling ids.
         */
        override fun createAnswerView(context: Context, parent: ViewGroup): QuestionResultAnswerView {
            val answerView = HtmlMcQuestionContent(
                this.builder.questionResultContentGenerator,
                this.builder.provideAnswerHTMLQuestionWebView(context)
            )
            // Uses the same flag as the content and effect holders, so description display matches
            // question-index rendering.
            answerView.setDescriptionShown(this.builder.isDescriptionViewRenderQuestionIndex())

            // Height 0 plus the BELOW and ABOVE rules makes RelativeLayout stretch the view
            // between the two anchors; e.g. index bottom at 200px and user input top at 900px give
            // a 700px view.
            val layoutParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                0
            )
            // Question indexが表示されている下
            layoutParams.addRule(RelativeLayout.BELOW, R.id.qk_challenge_question_index)
            // user input menu の上
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.qk_challenge_question_user_input)
            // Index 1 makes it the second child, which affects drawing order, while its position
            // comes from the rules. The layout must already have at least one child, or addView
            // throws IndexOutOfBoundsException.
            this.layout.addView(answerView.view, 1, layoutParams)
            return answerView
        }

    }

    /**
     * Question types whose isDescription is true get MC_DESCRIPTION_PARAM; all others get
     * MC_WORD_PARAM.
     */
    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam {
        return if (quizCategory.questionType.isDescription) {
            SurvivalChallengeParam.MC_DESCRIPTION_PARAM
        } else SurvivalChallengeParam.MC_WORD_PARAM
    }
}
