/*
 * Declares what a challenge builder must supply to ChallengeActivity. This covers hooks named for
 * before and after the build, resource IDs and feature flags, and factory methods. Each factory
 * method takes the activity and returns one collaborator: cell renderer, content and result
 * holders, bar items, timer, sound player, instruction presenter, result view builder and
 * promoter. Because the interface extends ActivityCallbacks, a builder also acts as a receiver of
 * activity callbacks.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import jp.co.renmeto.quiz_kit.activity.ActivityCallbacks
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeMenuItem
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer
import jp.co.renmeto.quiz_kit.challenge.LeftQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionTimerInterface
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultPromoter
import jp.co.renmeto.quiz_kit.challenge.result.ResultViewBuilder
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.QuizCategory
import instruction.ChallengeInstructionPresenter
import resultcontent.QuestionResultContentGenerator

interface ChallengeActivityBuilderInterface : ActivityCallbacks {

    val needsPendingQuestion: Boolean

    fun beforeBuild(challengeActivity: ChallengeActivity)

    fun afterBuild(challengeActivity: ChallengeActivity)

    /**
     * Annotated so that lint treats the value as a string resource ID.
     */
    @get:StringRes
    val challengeDescriptionResID: Int

    /**
     * Annotated so that lint treats the value as a drawable resource ID.
     */
    @get:DrawableRes
    val challengeHelpImageResID: Int

    fun hasBanner(): Boolean

    fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer

    fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder

    /**
     * Takes the effect holder as an argument, so the effect holder must be built before this is
     * called. The Chinese word and ChukaiwaSeijyo builders forward it into their nested
     * ResultViewHolder.
     */
    fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder
    ): QuestionResultViewHolder

    fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): ChallengeMenuItem

    /**
     * Nullable, so a builder may supply no left bar item at all.
     */
    fun buildLeftQuestionBarButtonItem(challengeActivity: ChallengeActivity): LeftQuestionBarButtonItem?

    fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder

    /**
     * Whether allow answer to maru.
     */
    fun canAnswerToMaru(): Boolean

    /**
     * A property rather than a factory method. The result view holders in this package read it
     * through their builder reference whenever they create an answer view.
     */
    val questionResultContentGenerator: QuestionResultContentGenerator

    /**
     * The timer notifies the passed delegates.
     */
    fun buildQuestionTimer(challengeActivity: ChallengeActivity, delegates: List<QuestionTimerInterface.QuestionTimerDelegateInterface>): QuestionTimerInterface

    fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundPlayer

    fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): ChallengeInstructionPresenter

    /**
     * Nullable, so a builder may leave out the result view; the promoter below is nullable for the
     * same reason.
     */
    fun buildChallengeResultViewHolder(challengeActivity: ChallengeActivity): ResultViewBuilder?

    fun buildChallengeResultPromoter(challengeActivity: ChallengeActivity): ChallengeResultPromoter?

    val isDaimon: Boolean

    /**
     * Whether bookmarks specific quiz enabled or not.
     */
    val isBookmarksQuizEnabled: Boolean

    val isSpecialQuizEnabled: Boolean

    /**
     * Unlike isBookmarksQuizEnabled, this takes the activity, so the answer can depend on it. The
     * result content generators here receive its value at construction.
     */
    fun bookmarksEnabled(challengeActivity: ChallengeActivity): Boolean

    /**
     * Returns survival mode parameters per quiz category. ButtonQuestionChallengeActivityBuilder
     * ignores the category.
     */
    fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam
}
