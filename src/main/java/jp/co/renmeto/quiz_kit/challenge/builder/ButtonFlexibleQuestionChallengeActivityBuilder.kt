/*
 * Sets up a button challenge variant on top of ButtonQuestionChallengeActivityBuilder. It switches
 * off the only-maru effect setting and builds its own sound player. Question content uses
 * ExtraDescriptionQuestionContentViewHolder, and results come from the shared
 * ButtonQuestionResultContentGenerator.instance. The class is open, and
 * ChukaiwaSeijyoQuestionChallengeActivityBuilder extends it.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.button.ExtraDescriptionQuestionContentViewHolder
import resultcontent.ButtonQuestionResultContentGenerator
import resultcontent.QuestionResultContentGenerator

open class ButtonFlexibleQuestionChallengeActivityBuilder : ButtonQuestionChallengeActivityBuilder() {

    /**
     * Returns false, so the effect view is not limited to maru.
     * ChukaiwaSeijyoQuestionChallengeActivityBuilder reads this value when it builds its sound
     * player.
     */
    override fun isQuestionEffectViewShowOnlyMaru(): Boolean {
        return false
    }

    /**
     * Builds a new player with the fixed arguments true and false and does not call super, so none
     * of the parent's player setup is applied.
     */
    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundPlayer {
        return ChallengeSoundPlayer(true, false)
    }

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return ExtraDescriptionQuestionContentViewHolder(challengeActivity, R.id.qk_challenge_question_description)
    }

    /**
     * Returns one shared instance instead of building a new one, so every activity set up by this
     * builder uses the same generator.
     */
    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator {
        return ButtonQuestionResultContentGenerator.instance
    }
}
