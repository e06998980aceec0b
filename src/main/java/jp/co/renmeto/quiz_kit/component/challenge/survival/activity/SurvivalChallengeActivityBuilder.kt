/*
 * Decorates another challenge builder to set up survival mode. Most members forward to the wrapped
 * builder. This class replaces the background music and wraps the result effect in a combo effect.
 * It supplies its own timer, result view holder and bar buttons, and turns off banners, bookmarks
 * and answering to maru.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.activity

import android.app.Activity
import android.content.Intent
import config.AppConfigHolder
import instruction.ChallengeInstructionPresenter
import instruction.ChallengeInstructionPresenterProvider
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.AnswerBarButtonItem
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeMenuItem
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer
import jp.co.renmeto.quiz_kit.challenge.ChallengeTimer
import jp.co.renmeto.quiz_kit.challenge.LeftQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionTimerInterface
import jp.co.renmeto.quiz_kit.challenge.PauseButtonItem
import jp.co.renmeto.quiz_kit.challenge.builder.ChallengeActivityBuilderInterface
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultPromoter
import jp.co.renmeto.quiz_kit.challenge.result.ResultViewBuilder
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.QuizCategory
import resultcontent.QuestionResultContentGenerator
import challenge.survival.ui.SurvivalChallengeMusicPlayer
import challenge.survival.ui.ComboEffectViewHolder
import app.survival.SurvivalResultEffect

/**
 * builder is the decorated builder; calls forwarded to it keep the base behaviour for everything
 * survival mode does not change.
 */
class SurvivalChallengeActivityBuilder(private val builder: ChallengeActivityBuilderInterface) : ChallengeActivityBuilderInterface {
    override fun beforeBuild(challengeActivity: ChallengeActivity) {
        builder.beforeBuild(challengeActivity)
    }

    override fun afterBuild(challengeActivity: ChallengeActivity) {
        builder.afterBuild(challengeActivity)
    }

    override val needsPendingQuestion: Boolean
        get() = true

    override fun buildChallengeResultPromoter(challengeActivity: ChallengeActivity): ChallengeResultPromoter? {
        return builder.buildChallengeResultPromoter(challengeActivity)
    }

    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundPlayer {
        // Starts with the normal survival track and switches to the final track only for the last
        // subject or last category, as checked below.
        var musicResID = R.raw.qk_survival_challenge_bgm
        val challenge = challengeActivity.challenge

        if (AppConfigHolder.hasStudySubjectGroup) {
            // The last entry of AppConfigHolder.subjects counts as the final subject; with three
            // subjects this reads index 2, and an empty list would throw
            // IndexOutOfBoundsException.
            val subject = AppConfigHolder.subjects[AppConfigHolder.subjects.size - 1]
            // === compares identity, so a match needs the very same subject instance, not merely
            // an equal one.
            if (challenge.quizCategory.subject === subject) {
                musicResID = R.raw.qk_survival_challenge_final_bgm
            }
        } else {
            // Without subject groups, the final track plays when this category is the same
            // instance as its subject's last quiz category.
            if (challenge.quizCategory === challenge.quizCategory.subject.lastQuizCategory) {
                musicResID = R.raw.qk_survival_challenge_final_bgm
            }
        }

        // The base music player is still built and handed in together with the chosen resource,
        // rather than being replaced.
        return SurvivalChallengeMusicPlayer(builder.buildChallengeMusicPlayer(challengeActivity), musicResID)
    }

    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer {
        return builder.buildQuestionCellViewRenderer(challengeActivity)
    }

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return builder.buildQuestionContentViewHolder(challengeActivity)
    }

    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder {

        // The combo effect wraps the base effect view holder instead of replacing it.
        return ComboEffectViewHolder(
                challengeActivity,
                builder.buildQuestionResultEffectViewHolder(challengeActivity))
    }

    val isQuestionEffectViewShowOnlyMaru: Boolean
        /**
         * 答えが◯の場合のみエフェクト表示するか
         * @return true:◯のみ、false:◯✖両方
         */
        get() = false

    fun tegakiRecogonitionResultViewEnabled(): Boolean {
        return false
    }

    override fun hasBanner(): Boolean {
        return false
    }

    override fun bookmarksEnabled(challengeActivity: ChallengeActivity): Boolean {
        return false
    }

    override fun buildQuestionTimer(challengeActivity: ChallengeActivity, delegates: List<QuestionTimerInterface.QuestionTimerDelegateInterface>): QuestionTimerInterface {
        // Unlike most members, the timer is not taken from the wrapped builder; it is built here
        // with fixed arguments and the delegates passed in.
        return ChallengeTimer(20, delegates, 100)
    }

    override fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder): QuestionResultViewHolder {
        return SurvivalResultEffect(challengeActivity, questionResultEffectViewHolder)
    }

    /**
     * The lifecycle hooks from here through activityOnNewIntent are empty and do not forward to
     * the wrapped builder, so it never receives these callbacks through this wrapper.
     */
    override fun activityOnCreate(activity: Activity) {

    }

    override fun activityOnResume(activity: Activity) {

    }

    override fun activityOnPause(activity: Activity) {

    }

    override fun activityOnDestroy(activity: Activity) {

    }

    override fun activityOnNewIntent(activity: Activity, intent: Intent?) {

    }

    override fun buildChallengeResultViewHolder(challengeActivity: ChallengeActivity): ResultViewBuilder {
        // Goes through this.buildQuestionCellViewRenderer rather than the wrapped builder
        // directly, so a renderer override in this class would also reach the result view.
        return AppConfigHolder.appType.buildChallengeResultViewHolder(challengeActivity, this.buildQuestionCellViewRenderer(challengeActivity))
    }

    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): ChallengeMenuItem {
        return AnswerBarButtonItem()
    }

    override fun buildLeftQuestionBarButtonItem(challengeActivity: ChallengeActivity): LeftQuestionBarButtonItem {
        return PauseButtonItem()
    }

    override fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): ChallengeInstructionPresenter {
        return ChallengeInstructionPresenterProvider.defaultPresenter()
    }

    override val challengeHelpImageResID: Int
        get() = 0

    override val challengeDescriptionResID: Int
        get() = 0

    /**
     * Permission results are likewise dropped without forwarding.
     */
    override fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    }

    override fun canAnswerToMaru(): Boolean {
        return false
    }

    /**
     * These three flags, the survival parameters and the result content generator come straight
     * from the wrapped builder.
     */
    override val isSpecialQuizEnabled: Boolean
        get() = builder.isSpecialQuizEnabled

    override val isDaimon: Boolean
        get() = builder.isDaimon

    override val isBookmarksQuizEnabled: Boolean
        get() = builder.isBookmarksQuizEnabled

    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam {
        return builder.survivalChallengeParam(quizCategory)
    }

    override val questionResultContentGenerator: QuestionResultContentGenerator
        get() = builder.questionResultContentGenerator
}
