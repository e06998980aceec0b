/*
 * Base StudyStyle with shared defaults for the study and challenge screens. The four cell
 * renderers are injected through the constructor and returned unchanged. Both subject layouts are
 * qk_study, every ad layout ID is 0, and every selection sound is the common app button.
 * Subclasses must supply the two drill challenge-list image arrays. The result image is chosen
 * from the challenge's result level, and the promoter shows an interstitial dialog once the result
 * view is ready.
 */
package jp.co.renmeto.quiz_kit.style

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.result.ResultInterstitialDialog
import jp.co.renmeto.quiz_kit.challenge.result.ResultViewBuilder
import jp.co.renmeto.quiz_kit.model.Model
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.model.SubjectGroup
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer
import kotlin.random.Random
import stylekit.StudyStyle

abstract class DefaultStyle(
        private val subjectCellRenderer: QKViewModelCellRenderer,
        private val subjectHasImageCellRenderer: QKViewModelCellRenderer,
        private val quizCategoryCellRenderer: QKViewModelCellRenderer,
        private val quizCategoryHasImageCellRenderer: QKViewModelCellRenderer
) : StudyStyle {

    /**
     * Passes the same renderer for the plain cell and the has-image cell, for subjects and for
     * quiz categories.
     */
    constructor(
            subjectCellRenderer: QKViewModelCellRenderer,
            quizCategoryCellRenderer: QKViewModelCellRenderer
    ) : this(subjectCellRenderer, subjectCellRenderer, quizCategoryCellRenderer, quizCategoryCellRenderer)

    override fun drillSubjectLayoutResID(): Int = R.layout.qk_study

    override fun drillSubjectHasImageLayoutResID(): Int = R.layout.qk_study

    override fun drillSubjectCellViewRenderer() = subjectCellRenderer

    override fun drillSubjectHasImageCellViewRenderer() = subjectHasImageCellRenderer

    override fun drillQuizCategoryCellViewRenderer() = quizCategoryCellRenderer

    override fun drillQuizCategoryHasImageCellViewRenderer() = quizCategoryHasImageCellRenderer

    /**
     * All five ad layout methods return 0 here; subclasses such as NinjaStyle override them with
     * real layouts.
     */
    override fun drillHouseAdSubjectLayoutResID(): Int = 0

    override fun drillHouseAdQuizCategoryLayoutResID(): Int = 0

    override fun drillMenuCellNativeAdSubjectLayoutResID(): Int = 0

    override fun drillMenuCellNativeAdQuizCategoryLayoutResID(): Int = 0

    override fun drillMenuCellNativeAdLayoutResID(): Int = 0

    /**
     * Returns the given class name unchanged.
     */
    override fun getChallengeBuilderClass(className: String): String = className

    abstract override fun getDrillChallengeListProgressQuizImageResIDs(): IntArray

    abstract override fun getDrillChallengeListQuizImageResIDs(): IntArray

    /**
     * Builds a new array of 23 sound resources on each call.
     */
    override fun requiredSoundResIDs(): IntArray = intArrayOf(
            R.raw.qk_app_button,
            R.raw.qk_challenge_button_input,
            R.raw.qk_challenge_question_answer_batsu,
            R.raw.qk_challenge_question_answer_maru,
            R.raw.qk_challenge_question,
            R.raw.qk_challenge_result_level_0,
            R.raw.qk_challenge_result_level_1,
            R.raw.qk_challenge_result_level_2,
            R.raw.qk_challenge_result_level_3,
            R.raw.qk_challenge_result_level_4,
            R.raw.qk_challenge_result_level_5,
            R.raw.qk_challenge_user_io_button_cancel,
            R.raw.qk_challenge_user_io_button_input_result_batsu,
            R.raw.qk_challenge_user_io_button_input,
            R.raw.qk_challenge_show_answer,
            R.raw.qk_challenge_tick,
            R.raw.qk_challenge_tegaki_user_clear,
            R.raw.qk_challenge_undo,
            R.raw.qk_challenge_input,
            R.raw.qk_challenge_result_image_move,
            R.raw.qk_challenge_hint,
            R.raw.qk_challenge_question_user_input_answer_maru,
            R.raw.qk_challenge_user_io_button_batsu
    )

    /**
     * 結果表示のレベルとイメージのマップ
     */
    override fun challengeResultImageResourceID(challenge: Challenge): Int {
        // A null result or a null level falls into else, as does any level outside 0 to 4, so
        // level 7 and a missing result both give a level-5 image.
        return when (challenge.result?.level) {
            0 -> R.drawable.qk_challenge_result_level_0
            1 -> R.drawable.qk_challenge_result_level_1
            2 -> R.drawable.qk_challenge_result_level_2
            3 -> R.drawable.qk_challenge_result_level_3
            4 -> R.drawable.qk_challenge_result_level_4
            else -> {
                // The choice is random on each call, so two calls for the same challenge can
                // return different level-5 images.
                if (Random.nextBoolean()) {
                    R.drawable.qk_challenge_result_level_5
                } else {
                    R.drawable.qk_challenge_result_level_5_2
                }
            }
        }
    }

    /**
     * 結果画面のインタースティシャルダイアログを表示します。
     */
    class ResultInterstitialPromoter internal constructor() : ResultViewBuilder.ResultViewCallback {
        /**
         * Uses the activity's support fragment manager and the tag "resultInterstitial" to show
         * the dialog.
         */
        override fun onResultViewReady(activity: ChallengeActivity) {
            ResultInterstitialDialog.newInstance(activity).show(activity.supportFragmentManager, "resultInterstitial")
        }
    }

    /**
     * Returns a new promoter on each call; its internal constructor keeps code outside the module
     * from creating one except through this method.
     */
    override fun challengeResultInterstitialPromoter(): ResultViewBuilder.ResultViewCallback = ResultInterstitialPromoter()

    /**
     * Extra apps are offered at the app and group levels only when not on the top screen.
     */
    override fun canAddMoreAppsOnStudyAppFor(model: Model, isTop: Boolean): Boolean {
        return !isTop
    }

    override fun canAddMoreAppsOnStudyGroupFor(subjectGroup: SubjectGroup, isTop: Boolean): Boolean {
        return !isTop
    }

    /**
     * At the subject level extra apps are always allowed, whatever isTop is.
     */
    override fun canAddMoreAppsOnStudySubjectFor(subject: Subject, isTop: Boolean): Boolean {
        return true
    }

    override fun selectStudyObjectResID(): Int {
        return R.raw.qk_app_button
    }

    /**
     * Open but not an override, so subclasses may change the button sound without touching the
     * StudyStyle selection sounds.
     */
    open fun buttonSoundResID(): Int {
        return R.raw.qk_app_button
    }

    override fun selectQuizResID(): Int {
        return R.raw.qk_app_button
    }

    override fun challengeQuestionSoundResID() = R.raw.qk_challenge_question
}
