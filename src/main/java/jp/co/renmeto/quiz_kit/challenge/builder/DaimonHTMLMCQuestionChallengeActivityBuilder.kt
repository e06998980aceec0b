/*
 * Sets up the Daimon variant of the HTML multiple-choice challenge on top of
 * HTMLMCQuestionChallengeActivityBuilder. It marks the challenge as Daimon and turns off bookmarks
 * and the bookmark and special quizzes. It also mutes the per-question sound, leaves the question
 * bar empty, and swaps in a Daimon content view and a delayed result view.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeMenuItem
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer
import jp.co.renmeto.quiz_kit.challenge.DelayedResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.EmptyBarButtonItem
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.html_mc.DaimonHTMLMCQuestionContentViewHolder

open class DaimonHTMLMCQuestionChallengeActivityBuilder : HTMLMCQuestionChallengeActivityBuilder() {

    override val isDaimon: Boolean = true

    override fun bookmarksEnabled(challengeActivity: ChallengeActivity): Boolean = false

    override val isBookmarksQuizEnabled: Boolean = false

    override val isSpecialQuizEnabled: Boolean = false

    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundPlayer {

        val musicPlayer = super.buildChallengeMusicPlayer(challengeActivity)
        // Keeps the player the parent chain builds and switches off only the question sound, so
        // every other parent setting carries over.
        musicPlayer.setQuestionSoundEnabled(false)
        return musicPlayer
    }

    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): ChallengeMenuItem {
        return EmptyBarButtonItem.INSTANCE
    }

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {

        return DaimonHTMLMCQuestionContentViewHolder(challengeActivity, false)
    }

    override fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder): QuestionResultViewHolder {

        // The effect view holder passed in is not used here; the delayed result holder is built
        // from the activity and true alone.
        return DelayedResultViewHolder(challengeActivity, true)
    }
}
