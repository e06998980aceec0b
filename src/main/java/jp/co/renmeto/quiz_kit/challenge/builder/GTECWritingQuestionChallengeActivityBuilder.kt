/*
 * Sets up the challenge screen for one question style by overriding factory hooks of
 * ButtonFlexibleQuestionChallengeActivityBuilder. It supplies an HTML instruction presenter, a
 * writing result-content generator and a result view holder whose answer area is an HTML web view.
 * The holder reads the generator back from the builder's questionResultContentGenerator property,
 * so the answer view renders with the generator kept by the builder. The answer view is added to
 * the parent with weighted height and margins from resources, and gets the theme menu background
 * color.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import challenge.QuestionResultEffectBase
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionResultAnswerView
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.html.HtmlChallengeInstructionPresenter
import jp.co.renmeto.quiz_kit.challenge.html.HtmlQuestionResultAnswerView
import jp.co.renmeto.quiz_kit.challenge.html.HtmlWebView
import instruction.ChallengeInstructionPresenter
import resultcontent.QuestionResultContentGenerator
import resultcontent.WritingQuestionResultContentGenerator

class GTECWritingQuestionChallengeActivityBuilder : ButtonFlexibleQuestionChallengeActivityBuilder() {

    /**
     * Each call returns a new HtmlChallengeInstructionPresenter; the activity argument is not
     * used.
     */
    override fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): ChallengeInstructionPresenter {
        return HtmlChallengeInstructionPresenter()
    }

    /**
     * The generator receives the activity's challenge and the result of the inherited
     * bookmarksEnabled check for this activity.
     */
    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator {
        return WritingQuestionResultContentGenerator(
            challengeActivity.challenge, bookmarksEnabled(challengeActivity)
        )
    }

    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder
    ): QuestionResultViewHolder {
        // Passing this builder lets the holder look up questionResultContentGenerator when the
        // answer view is created, not only at construction time.
        return GTECWritingQuestionResultViewHolder(
            challengeActivity, questionResultEffectViewHolder,
            this, this.questionResultContentGenerator
        )
    }

    /**
     * The builder reference exists so createAnswerView can reach the builder's generator; the
     * generator parameter is handed only to QuestionResultEffectBase.
     */
    private class GTECWritingQuestionResultViewHolder constructor(
        activity: ChallengeActivity,
        holder: QuestionResultEffectViewHolder,
        private val builder: GTECWritingQuestionChallengeActivityBuilder,
        generator: QuestionResultContentGenerator
    ) : QuestionResultEffectBase(activity, generator, holder) {

        /**
         * Creates the answer view, appends it to parent with margins read from dimension
         * resources, sets its background, and returns the same view.
         */
        override fun createAnswerView(context: Context, parent: ViewGroup): QuestionResultAnswerView {
            val answerView = HtmlQuestionResultAnswerView(
                this.builder.questionResultContentGenerator,
                HtmlWebView(context)
            )

            val dimens = context.resources
            val processedResultMarginBottom = dimens.getDimensionPixelSize(
                R.dimen.qk_challenge_question_result_answer_layout_marginBottom
            )
            val processedResultMarginLeftRight = dimens.getDimensionPixelSize(
                R.dimen.qk_challenge_question_result_answer_layout_marginLeftRight
            )

            // Height 0 with weight 1.0 makes a vertical LinearLayout parent size this view from
            // leftover space; e.g. in a 1000px parent with 300px of fixed siblings and no other
            // weighted child, it gets the remaining 700px minus its margins.
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                1.0f
            )

            // TODO このMarginはなんなのかちゃんと精査すること
            layoutParams.setMargins(
                processedResultMarginLeftRight, 0,
                processedResultMarginLeftRight, processedResultMarginBottom
            )

            // With no index given, the view is appended as the parent's last child.
            parent.addView(answerView.view, layoutParams)

            // ContextCompat.getColor resolves the color through the given context, so the value
            // follows that context's resources.
            answerView.view.setBackgroundColor(
                ContextCompat.getColor(context, R.color.qk_theme_menu_background)
            )
            return answerView
        }

    }
}
