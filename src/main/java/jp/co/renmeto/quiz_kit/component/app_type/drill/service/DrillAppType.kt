/*
 * Supplies the settings and factory choices for drill-style apps through AppType: fixed feature
 * flags read through getters, the screen classes to open, challenge view models and result views,
 * and award certificates. It also builds the debug preference group, whose click handlers rewrite
 * the cleared state of every loaded quiz in AppConfigHolder and then persist it with saveQuiz. It
 * builds the reset group too, whose entries depend on how many subjects are configured. The
 * companion functions hold the question counter label and the question bar button choice, so they
 * can be reused without an instance.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.service

import android.content.Context
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen
import challenge.QuizChallengeListViewModel
import challenge.QuizChallenge
import java.util.Locale
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.BlankBarButtonItem
import jp.co.renmeto.quiz_kit.challenge.AnswerBarButtonItem
import jp.co.renmeto.quiz_kit.challenge.ChallengeMenuItem
import jp.co.renmeto.quiz_kit.challenge.result.ListViewChallengeResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.result.SimpleChallengeResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.result.ResultViewBuilder
import jp.co.renmeto.quiz_kit.challenge.EmptyCellViewRenderer
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillChallengeListActivity
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudyAppActivity
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudySubjectActivity
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudySubjectGroupActivity
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TestQuiz
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLatency
import jp.co.renmeto.quiz_kit.model.award_certificate.AllQuestionsClearedAwardCertificate
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import jp.co.renmeto.quiz_kit.model.award_certificate.QuizCategoryQuestionsClearedAwardCertificate
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.service.AppType
import jp.co.renmeto.quiz_kit.setting.BaseSettingsFragment
import jp.co.renmeto.quiz_kit.study.ClickLocker
import config.AppConfigHolder
import cells.CellViewModel
import cells.CategoryResetAction
import cells.SubjectResetAction
import util.formatTitle

/**
 * ドリル型アプリの設定値などです。
 */
open class DrillAppType : AppType {
    /**
     * Fixed feature flags. They are private vals, so a subclass changes this behaviour by
     * overriding the matching getter, not the value.
     */
    private val cardEnabled =
        false
    private val hasTutorial =
        false
    private val isAnswerOKNG =
        false
    private val defaultTegakiLatency : TegakiRecognitionLatency =
        TegakiRecognitionLatency.Latency1000

    private val quizEnabled =
        true
    private val isRequestReviewOnChallengeResult =
        true
    private val challengeMusicPlayerIsPlayQuizResult2 =
        true

    /**
     * Adds the category to root first, then fills it: one random-state entry, followed by two
     * entries per quiz category in AppConfigHolder order (forward and reverse). Both entries for a
     * category take the category name as title, so they differ only in their summary.
     */
    override fun createDebugSettings(settingsFragment: BaseSettingsFragment, root: PreferenceScreen) : PreferenceCategory {
        val screen =
            PreferenceCategory(root.context)
        screen.title =
            "正解状態"
        root.addPreference(screen)

        screen.addPreference(
            createRandomClearPreference(settingsFragment, root))

        for (
            quizCategory in AppConfigHolder.quizCategories
        ) {
            screen.addPreference(
                createAllClearPreference(settingsFragment, root, quizCategory))
            screen.addPreference(
                createReverseAllClearPreference(settingsFragment, root, quizCategory))
        }

        return screen
    }

    /**
     * On click, marks every loaded quiz of every category as fully cleared (mantenCount 1, all
     * questions cleared) except the first loaded quiz of the chosen category. That quiz is reset
     * to mantenCount 0 with no cleared questions.
     */
    private fun createAllClearPreference(settingsFragment: BaseSettingsFragment, root: PreferenceScreen, quizCategory: QuizCategory) : PreferenceScreen {
        val preference = settingsFragment.preferenceManager.createPreferenceScreen(root.context)
        preference.title = quizCategory.name
        preference.summary = "5問だけ残して全問正解にする"
        preference.setOnPreferenceClickListener {
            // Cleared after the first match so only one quiz of the chosen category stays
            // uncleared; the category is matched by identity (===), not by name.
            var isFirst = true
            for (
                category in AppConfigHolder.quizCategories
            ) {
                for (
                    quiz in category.quizzes.loadedQuizzes
                ) {
                    if (
                        quizCategory === category
                        && isFirst
                    ) {
                        isFirst = false
                        quiz.mantenCount = 0
                        for (question in quiz.questions) {
                            question.isCleared = false
                        }
                    } else {
                        quiz.mantenCount = 1
                        for (question in quiz.questions) {
                            question.isCleared = true
                        }
                    }
                }
            }

            // Persisted once, after every category has been rewritten.
            AppConfigHolder.saveQuiz()

            // Returning true tells the preference framework the click was handled.
            true
        }

        return preference
    }

    /**
     * Same rewrite as the forward entry, but the quiz left uncleared is the one identical (===) to
     * the chosen category's quizzes.last. If no loaded quiz is that same object, every quiz ends
     * up cleared.
     */
    private fun createReverseAllClearPreference(settingsFragment: BaseSettingsFragment, root: PreferenceScreen, quizCategory: QuizCategory) : PreferenceScreen {
        val preference = settingsFragment.preferenceManager.createPreferenceScreen(root.context)
        preference.title = quizCategory.name
        preference.summary = "5問だけ残して全問正解にする(逆から)"
        preference.setOnPreferenceClickListener {
            for (
                category in AppConfigHolder.quizCategories
            ) {
                for (
                    quiz in category.quizzes.loadedQuizzes
                ) {
                    if (
                        quizCategory === category
                        && quiz === category.quizzes.last
                    ) {
                        quiz.mantenCount = 0
                        for (question in quiz.questions) {
                            question.isCleared = false
                        }
                    } else {
                        quiz.mantenCount = 1
                        for (question in quiz.questions) {
                            question.isCleared = true
                        }
                    }
                }
            }

            AppConfigHolder.saveQuiz()

            true
        }

        return preference
    }

    /**
     * Spreads progress by category position: the first category is fully cleared, the second has
     * its first half cleared, and the third its first third. Every later category is fully
     * uncleared.
     */
    private fun createRandomClearPreference(settingsFragment: BaseSettingsFragment, root: PreferenceScreen) : PreferenceScreen {
        val preference = settingsFragment.preferenceManager.createPreferenceScreen(root.context)
        preference.title = "適当な正解数にする（トップ画面スクリーンショット用）"
        preference.setOnPreferenceClickListener {
            // Counts categories in iteration order to pick the branch below.
            var quizCategoryIndex =
                0
            for (
                category in AppConfigHolder.quizCategories
            ) {
                when (quizCategoryIndex) {
                    0 -> {
                        for (
                            quiz in category.quizzes.loadedQuizzes
                        ) {
                            quiz.mantenCount = 1
                            for (question in quiz.questions) {
                                question.isCleared = true
                            }
                        }
                    }
                    1 -> {
                        // Integer division rounds down: with 7 quizzes halfCount is 3, so indexes
                        // 0 to 2 are cleared and 3 to 6 are not. The count comes from quizzes.size
                        // while the loop walks loadedQuizzes.
                        val halfCount =
                            (category.quizzes.size / 2)
                        for ((index, quiz) in category.quizzes.loadedQuizzes.withIndex()) {
                            if (index < halfCount) {
                                quiz.mantenCount = 1
                                for (question in quiz.questions) {
                                    question.isCleared = true
                                }
                            } else {
                                quiz.mantenCount = 0
                                for (question in quiz.questions) {
                                    question.isCleared = false
                                }
                            }
                        }
                    }
                    2 -> {
                        // With 10 quizzes thirdCount is 3, clearing indexes 0 to 2; a category
                        // with fewer than 3 quizzes gets none cleared.
                        val thirdCount =
                            (category.quizzes.size / 3)
                        for ((index, quiz) in category.quizzes.loadedQuizzes.withIndex()) {
                            if (index < thirdCount) {
                                quiz.mantenCount = 1
                                for (question in quiz.questions) {
                                    question.isCleared = true
                                }
                            } else {
                                quiz.mantenCount = 0
                                for (question in quiz.questions) {
                                    question.isCleared = false
                                }
                            }
                        }
                    }
                    else -> {
                        for (
                            quiz in category.quizzes.loadedQuizzes
                        ) {
                            quiz.mantenCount = 0
                            for (question in quiz.questions) {
                                question.isCleared = false
                            }
                        }
                    }
                }
                quizCategoryIndex++
            }

            AppConfigHolder.saveQuiz()

            true
        }

        return preference
    }

    /**
     * With exactly one subject, offers one reset entry per quiz category of that subject;
     * otherwise offers one entry per subject. Each click runs the matching reset action with the
     * fragment's click locker and the preference context.
     */
    override fun createResetSettings(settingsFragment: BaseSettingsFragment, root: PreferenceScreen): PreferenceCategory {
        val activity =
            settingsFragment.activity

        val screen =
            PreferenceCategory(root.context)
        screen.setTitle(R.string.qk_settings_reset)
        root.addPreference(screen)

        if (
            AppConfigHolder.subjects.size == 1
        ) {
            for (
                quizCategory in AppConfigHolder.subjects[0].quizCategories
            ) {
                val preference =
                    settingsFragment.preferenceManager.createPreferenceScreen(root.context)
                // The title falls back to an empty string when the fragment has no activity; only
                // this branch passes the text through formatTitle.
                preference.setTitle(
                    formatTitle(
                        settingsFragment.activity?.getString(
                            R.string.qk_settings_reset_study_object,
                            quizCategory.name
                        )
                            ?: ""
                    )
                )
                preference.setOnPreferenceClickListener {
                    CategoryResetAction(
                        quizCategory,
                        settingsFragment.clickLocker
                    )
                        .execute(root.context)

                    true
                }

                screen.addPreference(preference)
            }
        } else {
            for (
                subject in AppConfigHolder.subjects
            ) {
                val preference =
                    settingsFragment.preferenceManager.createPreferenceScreen(root.context)
                preference.setTitle(
                    activity?.getString(
                        R.string.qk_settings_reset_study_object,
                        subject.fullName
                    )
                        ?: ""
                )
                preference.setOnPreferenceClickListener {
                    SubjectResetAction(
                        subject,
                        settingsFragment.clickLocker
                    )
                        .execute(root.context)

                    true
                }

                screen.addPreference(preference)
            }
        }

        return screen
    }

    /**
     * Delegates to the companion function so the same label can be built without an instance.
     */
    override fun getChallengeQuestionIndexString(context: Context, challenge: Challenge): String {
        return challengeIndexLabel(context, challenge)
    }

    override fun buildQuestionBarButtonItem(hasAnswerView: Boolean): ChallengeMenuItem {
        return createBarButtonItem(
            hasAnswerView
        )
    }

    /**
     * Plain quizzes and test quizzes both get a QuizChallengeListViewModel.
     */
    override fun buildChallengeListQuizViewModel(quiz: Quiz, clickLocker: ClickLocker): CellViewModel {
        return QuizChallengeListViewModel(quiz, clickLocker)
    }

    override fun buildChallengeListTestQuizViewModel(quiz: TestQuiz, clickLocker: ClickLocker): CellViewModel {
        return QuizChallengeListViewModel(quiz, clickLocker)
    }

    override fun buildQuizChallengeFrom(quiz: Quiz): QuizChallenge {
        return QuizChallenge(quiz)
    }

    /**
     * Picks the result view. The simple holder is used when the renderer is the
     * EmptyCellViewRenderer object itself. Otherwise a class named by a string resource is used
     * when one is set, or else the list holder built with the renderer.
     */
    override fun buildChallengeResultViewHolder(challengeActivity: ChallengeActivity, renderer: QuestionCellViewRenderer) : ResultViewBuilder {
        if (renderer === EmptyCellViewRenderer) {
            return SimpleChallengeResultViewHolder(
                challengeActivity
            )
        } else {
            val customClassString =
                challengeActivity.getString(R.string.qk_feature_challenge_result_class_name)
            // A non-blank resource names a ResultViewBuilder class that must have a public
            // constructor taking only a ChallengeActivity.
            if (customClassString.isNotBlank()) {
                return try {
                    val customClass =
                        Class.forName(customClassString)
                    customClass
                        .getConstructor(
                            ChallengeActivity::class.java
                        )
                        .newInstance(
                            challengeActivity
                        )
                        as ResultViewBuilder
                } catch (e: Exception) {
                    // Any failure to find, construct or cast the named class lands here, so the
                    // simple holder is used instead of the exception escaping.
                    SimpleChallengeResultViewHolder(
                        challengeActivity
                    )
                }
            } else {
                return ListViewChallengeResultViewHolder(
                    challengeActivity, renderer
                )
            }
        }
    }

    override fun getCardEnabled(): Boolean {
        return cardEnabled
    }

    override fun getHasTutorial(): Boolean {
        return hasTutorial
    }

    override fun isAnswerOKNG(): Boolean {
        return isAnswerOKNG
    }
    override fun getDefaultTegakiLatency(): TegakiRecognitionLatency {
        return defaultTegakiLatency
    }

    override fun getQuizEnabled(): Boolean {
        return quizEnabled
    }

    override fun isRequestReviewOnChallengeResult(): Boolean {
        return isRequestReviewOnChallengeResult
    }

    override fun getChallengeMusicPlayerIsPlayQuizResult2(): Boolean {
        return challengeMusicPlayerIsPlayQuizResult2
    }

    /**
     * Every quiz gets the same full-marks label here; PuzzleDrillAppType picks the label by answer
     * count.
     */
    override fun mantenNameResIDFromQuiz(quiz: Quiz): Int {
        return R.string.qk_manten
    }

    /**
     * Always enabled, whatever the context.
     */
    override fun isChallengedQuestionsEnabled(context: Context): Boolean {
        return true
    }

    override fun challengeListActivityClass(): Class<*> {
        return DrillChallengeListActivity::class.java
    }

    /**
     * Checks the flags in fixed priority: study app, then subject group, then subject. With none
     * set, the study entry opens the challenge list activity.
     */
    override fun studyActivityClass(): Class<*> {
        return if (
            AppConfigHolder.hasStudyApp
        ) {
            DrillStudyAppActivity::class.java
        } else if (
            AppConfigHolder.hasStudySubjectGroup
        ) {
            DrillStudySubjectGroupActivity::class.java
        } else if (
            AppConfigHolder.hasStudySubject
        ) {
            DrillStudySubjectActivity::class.java
        } else {
            DrillChallengeListActivity::class.java
        }
    }

    override fun makeModelAwardCertificate(): AwardCertificate {
            return AllQuestionsClearedAwardCertificate()
        }

    override fun makeQuizCategoryAwardCertificate(quizCategory: QuizCategory): AwardCertificate {
            return QuizCategoryQuestionsClearedAwardCertificate(quizCategory)
        }

    companion object {
        /**
         * Builds the question counter shown during a challenge. status.index is zero-based, so
         * index 4 shows as 5. With the long-index boolean resource set the label is "Question.5".
         * Otherwise it is "5 / 20" for 20 answers or "5/120" for 120. The fixed locale keeps
         * number formatting independent of the device locale.
         */
        fun challengeIndexLabel(context: Context, challenge: Challenge): String {
            val questionIndexLabel =
                challenge.status.index.plus(1)
            return  if (
                context.resources.getBoolean(
                    R.bool.qk_feature_drill_index_is_long
                )
            ) {
                String.format(
                    Locale.JAPAN,
                    "Question.%d",
                    questionIndexLabel
                )
            } else {
                val questionCountLabel =
                    challenge.answerCount
                // From 100 questions on, the spaces around the slash are dropped
                if (questionCountLabel < 100) {
                    String.format(
                        Locale.JAPAN,
                        "%d / %d",
                        questionIndexLabel,
                        questionCountLabel
                    )
                } else {
                    String.format(
                        Locale.JAPAN,
                        "%d/%d",
                        questionIndexLabel,
                        questionCountLabel
                    )
                }
            }
        }

        /**
         * Returns an answer button labelled qk_answer when the question has an answer view, and an
         * empty placeholder item otherwise.
         */
        fun createBarButtonItem(hasAnswerView: Boolean): ChallengeMenuItem {
            return if (hasAnswerView) {
                AnswerBarButtonItem(R.string.qk_answer)
            } else {
                BlankBarButtonItem()
            }
        }
    }
}
