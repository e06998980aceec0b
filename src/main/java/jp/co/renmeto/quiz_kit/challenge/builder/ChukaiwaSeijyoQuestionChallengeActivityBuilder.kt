/*
 * Sets up the ChukaiwaSeijyo challenge as a variant of
 * ButtonFlexibleQuestionChallengeActivityBuilder. It swaps in a ChukaiwaChallengeSoundPlayer, an
 * HtmlChallengeInstructionPresenter with its instruction hidden, and a
 * ChukaiwaQuestionResultContentGenerator bound to the activity's challenge and bookmark setting.
 * buildQuestionResultViewHolder creates the nested ResultViewHolder with this builder. That holder
 * renders the answer as HTML in an HtmlWebView that fills the parent's remaining space on a themed
 * background.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import challenge.QuestionResultEffectBase
import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionResultAnswerView
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.html.HtmlChallengeInstructionPresenter
import jp.co.renmeto.quiz_kit.challenge.html.HtmlQuestionResultAnswerView
import jp.co.renmeto.quiz_kit.challenge.html.HtmlWebView
import app.challenge.sound.ChukaiwaChallengeSoundPlayer
import instruction.ChallengeInstructionPresenter
import resultcontent.ChukaiwaQuestionResultContentGenerator
import resultcontent.QuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer

class ChukaiwaSeijyoQuestionChallengeActivityBuilder : ButtonFlexibleQuestionChallengeActivityBuilder() {

    /**
     * The second argument comes from isQuestionEffectViewShowOnlyMaru(), which the parent
     * overrides to return false. This matches the parent's plain ChallengeSoundPlayer(true, false)
     * but uses the Chukaiwa player class.
     */
    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundPlayer {
        return ChukaiwaChallengeSoundPlayer(true, isQuestionEffectViewShowOnlyMaru())
    }

    override fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): ChallengeInstructionPresenter {
        val presenter = HtmlChallengeInstructionPresenter()
        // The instruction is hidden right after construction, before the presenter is handed back.
        presenter.setInstructionVisible(false)
        return presenter
    }

    /**
     * Creates a new generator on each call, bound to the activity's current challenge and to
     * whether bookmarks are enabled for it.
     */
    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator {
        return ChukaiwaQuestionResultContentGenerator(
            challengeActivity.challenge,
            bookmarksEnabled(challengeActivity)
        )
    }

    /**
     * Keeps the builder so the answer view can read builder.questionResultContentGenerator.
     * buildQuestionResultViewHolder also passes that same property as the base-class generator.
     */
    class ResultViewHolder internal constructor(
        activity: ChallengeActivity,
        holder: QuestionResultEffectViewHolder,
        private val builder: ChukaiwaSeijyoQuestionChallengeActivityBuilder,
        defaultContentGenerator: QuestionResultContentGenerator
    ) : QuestionResultEffectBase(activity, defaultContentGenerator, holder) {

        override fun createAnswerView(context: Context, parent: ViewGroup): QuestionResultAnswerView {
            val webView = HtmlWebView(context)
            val answerView: QuestionResultAnswerView =
                HtmlQuestionResultAnswerView(
                    builder.questionResultContentGenerator,
                    webView
                )

            val answerMarginBottom =
                context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginBottom)
            val answerMarginLeftRight =
                context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginLeftRight)
            // Height 0 with weight 1 gives the view whatever space is left after unweighted
            // siblings, when the parent is a vertical LinearLayout. For example, in a 1000px
            // parent with 400px taken by siblings, it receives 600px minus its own vertical
            // margins.
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
            // No top margin here, unlike the Chinese word builder, which uses
            // LayoutDimens.topMargin().
            params.setMargins(
                answerMarginLeftRight,
                0,
                answerMarginLeftRight,
                answerMarginBottom
            )
            // Attached here, so callers get a view that already has a parent and must not add it
            // again.
            parent.addView(answerView.view, params)

            // The colour is resolved through ContextCompat from a theme colour resource, not
            // hard-coded as in the Chinese word builder.
            answerView.view.setBackgroundColor(ContextCompat.getColor(context, R.color.qk_theme_menu_background))
            return answerView
        }
    }

    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder
    ): QuestionResultViewHolder {
        // Builds a new holder on each call and passes this builder, so the answer view reads the
        // generator property through it.
        return ResultViewHolder(
            challengeActivity,
            questionResultEffectViewHolder,
            this,
            questionResultContentGenerator
        )
    }
}
