/*
 * Sets up the card drill challenge on top of DefaultChallengeActivityBuilder. The question content
 * holder is built around a description view that comes from the overridable
 * createQuestionDescriptionView hook. The question bar gets a ShowAnswerMenuItem, sound plays only
 * for correct answers, and the result effect icon is pinned to the top-right corner with fixed
 * layout params.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.content.Context
import android.widget.RelativeLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeMenuItem
import jp.co.renmeto.quiz_kit.challenge.ChallengeQuestionView
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer
import jp.co.renmeto.quiz_kit.challenge.IconQuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.ShowAnswerMenuItem
import jp.co.renmeto.quiz_kit.challenge.card_drill.CardDrillQuestionDescriptionView
import carddrill.CardDrillQuestionContentViewHolder
import resultcontent.DefaultResultContentGenerator
import resultcontent.QuestionResultContentGenerator

open class CardDrillQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {

    override fun isQuestionEffectViewShowOnlyMaru(): Boolean {
        return false
    }

    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundPlayer {
        // Starts from the parent's player and changes only the correct-answer-only flag, so every
        // other parent setting carries over.
        val player = super.buildChallengeMusicPlayer(challengeActivity)
        player.setCorrectAnswerOnly(true)
        return player
    }

    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): ChallengeMenuItem {
        return ShowAnswerMenuItem()
    }

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        // Built through the protected hook, so a subclass can swap the description view without
        // rewriting the holder setup below.
        val questionDescriptionView = createQuestionDescriptionView(challengeActivity)
        return CardDrillQuestionContentViewHolder(
            challengeActivity,
            R.layout.qk_challenge_card_drill_question_content,
            questionDescriptionView,
            0
        )
    }

    /**
     * Creates a new generator on each call, bound to the activity's current challenge and to its
     * bookmark setting.
     */
    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator {
        return DefaultResultContentGenerator(
            challengeActivity.challenge,
            bookmarksEnabled(challengeActivity)
        )
    }

    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder {
        val holder = IconQuestionResultEffectViewHolder(challengeActivity, false, true, true)
        // Visibility is switched on explicitly after construction, before the layout params are
        // set.
        holder.setIconVisible(true)

        val iconView = holder.view

        // The icon is square, with both sides set to qk_button_size_s. The qk_padding_s margin
        // applies only to the top and right. For example, a 40px size with an 8px margin places
        // the icon 8px below the top edge and 8px in from the right edge.
        val iconSize =
            challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_button_size_s)
        val iconMargin =
            challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_padding_s)
        val lp = RelativeLayout.LayoutParams(iconSize, iconSize)
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        lp.setMargins(0, iconMargin, iconMargin, 0)
        // Replaces any layout params the view already had. The alignment rules only take effect if
        // the view's parent is a RelativeLayout.
        iconView.layoutParams = lp

        return holder
    }

    /**
     * Hook that returns a CardDrillQuestionDescriptionView by default. Override it to supply
     * another ChallengeQuestionView to the content holder.
     */
    protected open fun createQuestionDescriptionView(context: Context): ChallengeQuestionView {
        return CardDrillQuestionDescriptionView(context)
    }
}
