/*
 * Sets up the Eikaiwa Teiban card drill on top of CardDrillQuestionChallengeActivityBuilder. The
 * sound player plays only for correct answers, and result content comes from
 * EikaiwaResultContentGenerator. The result effect is a small icon pinned to the top right and is
 * shown for every result, not only correct ones, and questions are described by an
 * EikaiwaQuestionDescriptionView.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.content.Context
import android.widget.RelativeLayout
import eikaiwa.EikaiwaQuestionDescriptionView
import eikaiwa.EikaiwaResultContentGenerator
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeQuestionView
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer
import jp.co.renmeto.quiz_kit.challenge.IconQuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import resultcontent.QuestionResultContentGenerator

class EikaiwaTeibanQuestionChallengeActivityBuilder : CardDrillQuestionChallengeActivityBuilder() {

    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundPlayer {

        val musicPlayer = super.buildChallengeMusicPlayer(challengeActivity)
        musicPlayer.setCorrectAnswerOnly(true)
        return musicPlayer
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator =
            EikaiwaResultContentGenerator(challengeActivity.challenge, bookmarksEnabled(challengeActivity))

    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder {

        // These fixed arguments sit where the default builder passes the only-maru flag, the
        // generator's bookmark button flag and its result detail flag, so this holder ignores the
        // generator for those values.
        val questionResultEffectViewHolder = IconQuestionResultEffectViewHolder(challengeActivity, false, true, false)

        questionResultEffectViewHolder.setFixedLayout(true)
        val effectView = questionResultEffectViewHolder.getEffectView()

        // 右上に小さいボタンサイズで配置
        val size = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_button_size_s)
        val margin = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_padding_s)
        // RelativeLayout rules take effect only if the effect view's parent is a RelativeLayout;
        // the square side and the top and right margins come from dimension resources.
        val layoutParams = RelativeLayout.LayoutParams(size, size)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParams.setMargins(0, margin, margin, 0)

        effectView.layoutParams = layoutParams

        return questionResultEffectViewHolder
    }

    override fun isQuestionEffectViewShowOnlyMaru(): Boolean = false

    override fun createQuestionDescriptionView(context: Context): ChallengeQuestionView =
            EikaiwaQuestionDescriptionView(context)
}
