/*
 * Sets up the Eisakubun challenge on top of MC2QuestionChallengeActivityBuilder. It marks the
 * challenge as Daimon, turns off bookmarks and the bookmark and special quizzes, leaves the
 * question bar empty, delays the result view and uses its own result content generator.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import eisakubun.EisakubunResultContentGenerator
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeMenuItem
import jp.co.renmeto.quiz_kit.challenge.DelayedResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.EmptyBarButtonItem
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import resultcontent.QuestionResultContentGenerator

class EisakubunQuestionChallengeActivityBuilder : MC2QuestionChallengeActivityBuilder() {

    override val isDaimon: Boolean = true

    override fun bookmarksEnabled(challengeActivity: ChallengeActivity): Boolean = false

    override val isBookmarksQuizEnabled: Boolean = false

    override val isSpecialQuizEnabled: Boolean = false

    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): ChallengeMenuItem {
        return EmptyBarButtonItem.INSTANCE
    }

    override fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder): QuestionResultViewHolder {

        // The effect view holder argument is unused; the delayed holder is built from the activity
        // and true.
        return DelayedResultViewHolder(challengeActivity, true)
    }

    /**
     * bookmarksEnabled is always false in this class, so this generator never receives an enabled
     * bookmarks flag.
     */
    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator =
            EisakubunResultContentGenerator(challengeActivity.challenge, bookmarksEnabled(challengeActivity))
}
