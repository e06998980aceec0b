/*
 * Abstract base that supplies the default parts of a challenge screen, which subclasses override
 * piece by piece. beforeBuild stores a result content generator in
 * varQuestionResultContentGenerator, and the questionResultContentGenerator getter hands it to the
 * bar button, result view and effect view builders. beforeBuild must therefore run before those
 * builders, or they see the provider default from the field initializer. The timer and the bar
 * button both switch on whether the challenge time is above zero. isQuestionEffectViewShowOnlyMaru
 * feeds both the sound player and the effect view, and buildQuestionCellViewRenderer also feeds
 * the result view builder.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import config.AppConfigHolder
import instruction.ChallengeInstructionPresenter
import instruction.ChallengeInstructionPresenterProvider
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeMenuItem
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer
import jp.co.renmeto.quiz_kit.challenge.ChallengeTimer
import jp.co.renmeto.quiz_kit.challenge.IconQuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.LeftQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.challenge.NoQuestionTimer
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionTimerInterface
import jp.co.renmeto.quiz_kit.challenge.TimerMenuItem
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultPromoter
import jp.co.renmeto.quiz_kit.challenge.result.CompositeResultPromoter
import jp.co.renmeto.quiz_kit.challenge.result.DefaultChallengeResultPromoter
import jp.co.renmeto.quiz_kit.challenge.result.InterstitialResultPromoter
import jp.co.renmeto.quiz_kit.challenge.result.ResultViewBuilder
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.feature.BookmarksFeature
import jp.co.renmeto.quiz_kit.model.QuizCategory
import word.WordQuestionCellViewRenderer
import resultcontent.DefaultResultContentGenerator
import resultcontent.QuestionResultContentGenerator
import resultcontent.ResultContentGeneratorProvider
import challenge.QuestionResultEffectBase

/**
 * デフォルトチャレンジビルダクラス
 *  各ビルダクラスのインターフェイス
 */
abstract class DefaultChallengeActivityBuilder : ChallengeActivityBuilderInterface {

    /** デフォルトresultContentGenerator */
    var varQuestionResultContentGenerator: QuestionResultContentGenerator = ResultContentGeneratorProvider.defaultGenerator()

    /**
     * テストクイズのときなどで，保留状態を維持するかを返します
     * @return Need pending question if yes.
     */
    override val needsPendingQuestion = true

    /**
     * サウンドプレイヤーを準備します
     */
    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundPlayer =
            ChallengeSoundPlayer(true, isQuestionEffectViewShowOnlyMaru())

    /**
     * 制限時間設定したあとのタイマー
     */
    override fun buildQuestionTimer(challengeActivity: ChallengeActivity, delegates: List<QuestionTimerInterface.QuestionTimerDelegateInterface>): QuestionTimerInterface =
            if (challengeActivity.challenge.challengeTime > 0) {
                // A positive challenge time, say 30, gives a ChallengeTimer built with 30 and the
                // given delegates; zero or a negative time gives the shared
                // NoQuestionTimer.instance, and the delegates are not passed to it.
                ChallengeTimer(challengeActivity.challenge.challengeTime, delegates)
            } else {
                NoQuestionTimer.instance
            }

    /**
     * 制限時間などの表示
     */
    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): ChallengeMenuItem =
        if (challengeActivity.challenge.challengeTime > 0) TimerMenuItem() else AppConfigHolder.appType.buildQuestionBarButtonItem(questionResultContentGenerator.hasBookmarkButton())

    /**
     * リザルトビューの設定
     */
    override fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder): QuestionResultViewHolder =
            QuestionResultEffectBase(challengeActivity, questionResultContentGenerator, questionResultEffectViewHolder)

    /**
     * リザルトビューのエフェクト
     */
    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder =
            IconQuestionResultEffectViewHolder(
                    challengeActivity,
                    isQuestionEffectViewShowOnlyMaru(),
                    questionResultContentGenerator.hasBookmarkButton(),
                    questionResultContentGenerator.showsResultDetail()
            )

    // Default false.
    override val isDaimon: Boolean
        get() = false

    // Default true.
    override val isBookmarksQuizEnabled: Boolean
        get() = true

    // Default true.
    override val isSpecialQuizEnabled: Boolean
        get() = true

    // Default 0.
    override val challengeHelpImageResID: Int
        get() = 0

    // Default 0.
    override val challengeDescriptionResID: Int
        get() = 0

    // Default true.
    override fun hasBanner(): Boolean = true

    /**
     * The lifecycle and permission hooks below do nothing here; a subclass that needs an activity
     * callback overrides only the ones it uses.
     */
    override fun activityOnCreate(activity: Activity) {

    }

    override fun activityOnResume(activity: Activity) {

    }

    override fun activityOnPause(activity: Activity) {

    }

    override fun activityOnDestroy(activity: Activity) {

    }

    override fun activityOnNewIntent(activity: Activity, intent: Intent) {

    }

    override fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

    }

    override fun beforeBuild(challengeActivity: ChallengeActivity) {
        // Replaces the generator held in the field, so every later read of
        // questionResultContentGenerator uses the one built for this activity rather than the
        // provider default. Those reads include the bar button, result view and effect view
        // builders.
        varQuestionResultContentGenerator = buildQuestionResultContentGenerator(challengeActivity)
    }

    override fun afterBuild(challengeActivity: ChallengeActivity) {

    }

    /**
     * Read-only view of the mutable field; it returns whatever was stored last, with no caching or
     * rebuilding.
     */
    override val questionResultContentGenerator: QuestionResultContentGenerator
        get() = varQuestionResultContentGenerator

    /**
     * Passes the challenge, the flag from bookmarksEnabled and false; the Eikaiwa, Eisakubun and
     * programming builders override this to return their own generator, which beforeBuild then
     * stores.
     */
    protected open fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator =
            DefaultResultContentGenerator(challengeActivity.challenge, bookmarksEnabled(challengeActivity), false)

    override fun buildLeftQuestionBarButtonItem(challengeActivity: ChallengeActivity): LeftQuestionBarButtonItem? = null

    override fun canAnswerToMaru(): Boolean = false

    /**
     * Asks BookmarksFeature per activity; a subclass that returns false here also turns bookmarks
     * off in the default result content generator.
     */
    override fun bookmarksEnabled(challengeActivity: ChallengeActivity): Boolean = BookmarksFeature.isBookmarksEnabled(challengeActivity)

    open fun tegakiRecogonitionResultViewEnabled(): Boolean = true

    /**
     * Default true; the value is the second argument of both ChallengeSoundPlayer and
     * IconQuestionResultEffectViewHolder, so one override changes both.
     */
    open fun isQuestionEffectViewShowOnlyMaru(): Boolean = true

    /**
     * Left abstract, so every concrete subclass must supply the view that shows the question
     * itself.
     */
    abstract override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder

    /**
     * Every category gets the normal survival parameters unless a subclass overrides this.
     */
    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam = SurvivalChallengeParam.NORMAL_PARAM

    override fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): ChallengeInstructionPresenter =
            ChallengeInstructionPresenterProvider.defaultPresenter()

    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer {

        // Description-type question categories get the description row layout and all other types
        // get the word row layout; both layouts go to the same WordQuestionCellViewRenderer.
        val rowLayoutId = if (challengeActivity.challenge.quizCategory.questionType.isDescription) R.layout.qk_default_description_question_row else R.layout.qk_default_word_question_row
        return WordQuestionCellViewRenderer(LayoutInflater.from(challengeActivity), rowLayoutId)
    }

    /**
     * Builds a fresh cell renderer through buildQuestionCellViewRenderer, so a subclass override
     * of that method also changes the rows on the result screen; the app type builds the result
     * view, and the return type allows null.
     */
    override fun buildChallengeResultViewHolder(challengeActivity: ChallengeActivity): ResultViewBuilder? =
        AppConfigHolder.appType.buildChallengeResultViewHolder(challengeActivity, buildQuestionCellViewRenderer(challengeActivity))

    /**
     * A new composite is built on every call, holding the default promoter and then the
     * interstitial promoter in that list order.
     */
    override fun buildChallengeResultPromoter(challengeActivity: ChallengeActivity): ChallengeResultPromoter? = CompositeResultPromoter(
            listOf(DefaultChallengeResultPromoter(), InterstitialResultPromoter())
    )
}
