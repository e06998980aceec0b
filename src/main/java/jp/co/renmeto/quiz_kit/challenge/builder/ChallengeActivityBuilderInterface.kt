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
import r6.ChallengeInstructionPresenter
import x6.QuestionResultContentGenerator

/**
 * Contract each challenge type implements to build the views, sound, timer and result parts of a
 * ChallengeActivity.
 */
interface ChallengeActivityBuilderInterface : ActivityCallbacks {

    fun getNeedsPendingQuestion(): Boolean

    /**
     * Called before the activity's parts are built; afterBuild runs once they exist.
     */
    fun beforeBuild(challengeActivity: ChallengeActivity)

    fun afterBuild(challengeActivity: ChallengeActivity)

    @StringRes
    fun getChallengeDescriptionResID(): Int

    @DrawableRes
    fun getChallengeHelpImageResID(): Int

    fun hasBanner(): Boolean

    fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer

    fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder

    /**
     * Receives the effect holder built by buildQuestionResultEffectViewHolder so the result view
     * can drive it.
     */
    fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder
    ): QuestionResultViewHolder

    fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): ChallengeMenuItem

    fun buildLeftQuestionBarButtonItem(challengeActivity: ChallengeActivity): LeftQuestionBarButtonItem

    fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder

    /**
     * Whether allow answer to maru.
     */
    fun canAnswerToMaru(): Boolean

    /**
     * Unlike the build methods this takes no activity, so implementations must already hold the
     * generator when it is called.
     */
    fun getQuestionResultContentGenerator(): QuestionResultContentGenerator

    /**
     * The timer may register or notify the passed delegates; the list is mutable for that reason.
     */
    fun buildQuestionTimer(challengeActivity: ChallengeActivity, delegates: MutableList<QuestionTimerDelegate>): QuestionTimerInterface

    fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundPlayer

    fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): ChallengeInstructionPresenter

    fun buildChallengeResultViewHolder(challengeActivity: ChallengeActivity): ResultViewBuilder

    /**
     * A null return means the result screen shows no promoter.
     */
    fun buildChallengeResultPromoter(challengeActivity: ChallengeActivity): ChallengeResultPromoter?

    fun isDaimon(): Boolean

    /**
     * Whether bookmarks specific quiz enabled or not.
     */
    fun isBookmarksQuizEnabled(): Boolean

    fun isSpecialQuizEnabled(): Boolean

    /**
     * Takes the activity, unlike isBookmarksQuizEnabled, so the answer can depend on the running
     * challenge.
     */
    fun bookmarksEnabled(challengeActivity: ChallengeActivity): Boolean

    fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam
}
