/*
 * A DrillAppType variant that supplies trial screens, trial award certificates and
 * SubjectQuizChallenge as the quiz challenge. studyActivityClass chooses the entry screen from the
 * study app config flags, falling back to the plain challenge list. createDebugSettings adds a
 * preference group with two entries per subject; clicking one rewrites the progress of that
 * subject's loaded quizzes and then saves it through AppConfigHolder.studyApp.saveQuiz.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.service

import android.content.Context
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen
import award.SubjectQuizChallenge
import challenge.QuizChallenge
import jp.co.renmeto.quiz_kit.component.app_type.drill.service.DrillAppType
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialChallengeListActivity
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialStudyAppActivity
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialStudySubjectActivity
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialStudySubjectGroupActivity
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.model.award_certificate.AllQuestionsClearedAwardCertificate
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import jp.co.renmeto.quiz_kit.model.award_certificate.QuizCategoryQuestionsClearedAwardCertificate
import jp.co.renmeto.quiz_kit.setting.BaseSettingsFragment
import kotlin.random.Random
import config.AppConfigHolder

class TrialAppType : DrillAppType() {
    override fun makeQuizCategoryAwardCertificate(quizCategory: QuizCategory): AwardCertificate {
        return QuizCategoryQuestionsClearedAwardCertificate(quizCategory)
    }

    fun hasTutorial(): Boolean {
        return false
    }

    /**
     * Challenged-question tracking is on whatever context is passed in.
     */
    override fun isChallengedQuestionsEnabled(context: Context): Boolean {
        return true
    }

    override fun makeModelAwardCertificate(): AwardCertificate {
        return AllQuestionsClearedAwardCertificate()
    }

    /**
     * The flags are checked in order, and the first true one wins. With both hasStudyApp and
     * hasStudySubject set, the study app screen opens. With none set, the challenge list opens
     * directly.
     */
    override fun studyActivityClass(): Class<*> {
        return if (AppConfigHolder.studyApp.hasStudyApp) {
            TrialStudyAppActivity::class.java
        } else if (AppConfigHolder.studyApp.hasStudySubjectGroup) {
            TrialStudySubjectGroupActivity::class.java
        } else  if (AppConfigHolder.studyApp.hasStudySubject) {
            TrialStudySubjectActivity::class.java
        } else {
            TrialChallengeListActivity::class.java
        }
    }

    override fun buildQuizChallengeFrom(quiz: Quiz): QuizChallenge {
        return SubjectQuizChallenge(quiz)
    }

    override fun challengeListActivityClass(): Class<*> {
        return TrialChallengeListActivity::class.java
    }

    /**
     * The category is added to root before it is filled, because child preferences need it
     * attached. Then one pass and one fail entry follow per subject, in the order of
     * AppConfigHolder.studyApp.subjects. With no subjects the category stays empty.
     */
    override fun createDebugSettings(settingsFragment: BaseSettingsFragment, root: PreferenceScreen): PreferenceCategory {
        val category = PreferenceCategory(root.context)
        category.title = "進捗・正解"
        root.addPreference(category)
        // 合格不合格
        for (subject in AppConfigHolder.studyApp.subjects) {
            category.addPreference(createPassedPreference(settingsFragment, root, subject))
            category.addPreference(createFailedPreference(settingsFragment, root, subject))
        }
        return category
    }

    /**
     * Both entries use the subject name as title and differ only in summary and click action.
     */
    private fun createPassedPreference(settingsFragment: BaseSettingsFragment, root: PreferenceScreen, subject: Subject): PreferenceScreen {
        val screen = settingsFragment.preferenceManager.createPreferenceScreen(root.context)
        screen.title = subject.name
        screen.summary = "合格"
        screen.setOnPreferenceClickListener {
            // isFirst picks out the first loaded quiz met across the subject's categories in
            // order. That quiz is reset to mantenCount 0 with every question uncleared and
            // unchallenged.
            var isFirst = true
            for (category in subject.quizCategories) {
                for (quiz in category.quizzes.loadedQuizzes) {
                    // The first quiz is reset even when its category is cleared. Later quizzes in
                    // cleared categories are left untouched, and every other quiz gets mantenCount
                    // 1 with all questions cleared and challenged.
                    if (!isFirst && category.isCleared) continue
                    if (isFirst) {
                        isFirst = false
                        quiz.mantenCount = 0
                        for (question in quiz.questions) {
                            question.isCleared = false
                            question.isChallenged = false
                        }
                    } else {
                        quiz.mantenCount = 1
                        for (question in quiz.questions) {
                            question.isCleared = true
                            question.isChallenged = true
                        }
                    }
                    // Runs for each rewritten quiz, only after its count and question flags are
                    // set.
                    quiz.updateStatus()
                }
            }
            // One save after the loops covers every quiz changed above; returning true marks the
            // click as handled.
            AppConfigHolder.studyApp.saveQuiz()
            true
        }
        return screen
    }

    private fun createFailedPreference(settingsFragment: BaseSettingsFragment, root: PreferenceScreen, subject: Subject): PreferenceScreen {
        val screen = settingsFragment.preferenceManager.createPreferenceScreen(root.context)
        screen.title = subject.name
        screen.summary = "不合格"
        screen.setOnPreferenceClickListener {
            // Unlike the pass entry, no quiz after the first is skipped, even in cleared
            // categories.
            var isFirst = true
            for (category in subject.quizCategories) {
                for (quiz in category.quizzes.loadedQuizzes) {
                    if (isFirst) {
                        isFirst = false
                        quiz.mantenCount = 0
                        for (question in quiz.questions) {
                            question.isCleared = false
                            question.isChallenged = false
                        }
                    } else {
                        quiz.mantenCount = 1
                        for (question in quiz.questions) {
                            // Each question is cleared by a coin flip, so a 10-question quiz ends
                            // with about 5 cleared on average, differing per click.
                            question.isCleared = Random.nextBoolean()
                            question.isChallenged = true
                        }
                    }
                    quiz.updateStatus()
                }
            }
            AppConfigHolder.studyApp.saveQuiz()
            true
        }
        return screen
    }
}
