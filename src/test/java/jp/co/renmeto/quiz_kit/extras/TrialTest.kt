/*
 * Drives the app under the Trial app type through Robolectric. A setup step swaps the app
 * information held by AppConfigHolder before each test. Helpers tap list cells by the study object
 * behind them and open the intents those taps start. The first test walks from the splash screen
 * to a quiz list and checks the quiz cell's intent and row texts. It then plays the whole subject
 * twice, first all wrong and then all right, and reads the pass or fail line on the certificate
 * that only the last quiz hands out. The second test sets question flags by hand to show that a
 * pass needs both the mark and every question challenged.
 */
package jp.co.renmeto.quiz_kit.extras

import jp.co.renmeto.quiz_kit.Screens
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.AdapterView
import android.widget.TextView
import cells.CellViewModel
import award.AwardCertificateImpl
import config.AppConfigHolder
import intents.QuizIntentHelper
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.SplashActivity
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialChallengeListActivity
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialStudySubjectActivity
import jp.co.renmeto.quiz_kit.component.app_type.trial.service.TrialAppType
import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.LanbeVoActivity
import jp.co.renmeto.quiz_kit.model.ApplicationInformation
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.model.SubjectGroup
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TrialTest {
    /**
     * A getter, so each read looks up AppConfigHolder.studyApp again and picks the first subject
     * with a positive passing mark; first throws if there is none.
     */
    private val subject: Subject get() = AppConfigHolder.studyApp.subjects.first { it.passingMarkScore > 0 }

    /**
     * Runs before every test, so each one starts from screens that follow the Trial app type.
     */
    @Before
    fun useTrialAppType() {
        // The current information is read first so that its packageInfo is kept; only the app type
        // is replaced.
        val info = AppConfigHolder.applicationInformation()
        // Writes through reflection into the private info field, and must happen before any screen
        // is built.
        AppConfigHolder::class.java.getDeclaredField("info").apply { isAccessible = true }
            .set(AppConfigHolder, ApplicationInformation(RuntimeEnvironment.getApplication(), info.packageInfo, TrialAppType()))
    }

    private fun open(intent: Intent): Activity = Screens.open(intent, 4000)

    /** Taps the first cell showing [item] and returns the intent of the screen it starts. */
    private fun tapIntent(activity: Activity, item: (Any) -> Boolean): Intent {
        val cells = activity.findViewById<AdapterView<*>>(R.id.qk_study_cells)
        // The adapter position of the first matching item is used as the child index to click;
        // every item checked must be a CellViewModel, and first throws when nothing matches.
        cells.getChildAt((0 until cells.count).first { item((cells.getItemAtPosition(it) as CellViewModel).studyObject) }).performClick()
        // Returns the intent the click started without launching it, so callers can inspect it or
        // pass it to open.
        return shadowOf(activity).nextStartedActivity
    }

    private fun tap(activity: Activity, item: (Any) -> Boolean): Activity = open(tapIntent(activity, item))

    /** The score and "cleared / questions" texts of [quiz]'s row, drawn anew as the list shows it. */
    private fun row(list: Activity, quiz: Quiz): List<String> {
        val cells = list.findViewById<AdapterView<*>>(R.id.qk_study_cells)
        // getView with a null convert view builds the row anew from the quiz's current state, so
        // the texts reflect what has been played since the list was first drawn.
        val row = cells.adapter.getView((0 until cells.count).first { (cells.getItemAtPosition(it) as CellViewModel).studyObject === quiz }, null, cells)
        // The result is always the score text first, then the progress text.
        return listOf(R.id.qk_challenge_list_quiz_cell_score, R.id.qk_challenge_list_quiz_cell_progress).map { row.findViewById<TextView>(it).text.toString() }
    }

    /** Plays the subject's last quiz with [kind] and returns the result line of the certificate it gives. */
    private fun resultText(kind: AnswerKind) = (play(subject.quizCategories.last().quizzes.loadedQuizzes.last()) { kind }
        .awardCertificate as AwardCertificateImpl).buildView(RuntimeEnvironment.getApplication())
        .findViewById<TextView>(R.id.qk_award_certificate_result).text.toString()

    /** All but the last quiz of the subject, answered with [kind]. */
    private fun playAllButLast(kind: AnswerKind) {
        // Quizzes of every category in category order, so the last element is the quiz resultText
        // plays, provided the last category has loaded quizzes.
        val quizzes = subject.quizCategories.flatMap { it.quizzes.loadedQuizzes }
        // No quiz before the last may hand out a certificate; the exam result comes only with the
        // final quiz.
        quizzes.dropLast(1).forEach { assertNull(play(it) { kind }.awardCertificate) }
    }

    @Test
    fun aTrialAppWalksToASubjectExamAndPassesOrFailsIt() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Runs the work the splash posted to the main looper, so it has started the next screen
        // before its intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        var screen = open(shadowOf(splash).nextStartedActivity)
        while (screen !is TrialStudySubjectActivity) {
            // && binds tighter than ||, so a cell matches when it is a group holding the subject
            // or is the subject itself; the loop descends until the subject screen, and first
            // throws if a level offers neither.
            screen = tap(screen) { it is SubjectGroup && it.subjects.contains(subject) || it === subject }
        }
        // Any category of the subject matches; first picks the one listed first.
        val list = tap(screen) { it is QuizCategory && it.subject === subject }
        assertTrue(list is TrialChallengeListActivity)
        val quiz = subject.quizCategories.first().quizzes.loadedQuizzes.first()
        val challenge = tapIntent(list) { it === quiz }
        assertEquals(LanbeVoActivity::class.java.name, challenge.component!!.className)
        // The intent must resolve to the very same Quiz instance, not an equal copy.
        assertSame(quiz, QuizIntentHelper.getQuiz(list, challenge))
        assertEquals(listOf("0 / ${quiz.maxScore}点　満点 0回", "正解 0 / ${quiz.questionsCount}問"), row(list, quiz))

        // Every question answered wrongly: the exam is over and failed.
        playAllButLast(AnswerKind.BATSU)
        assertEquals("不合格", resultText(AnswerKind.BATSU))
        // Taken again, all right: passed.
        subject.reset()
        // After subject.reset() the same flow is played again, this time all correct.
        playAllButLast(AnswerKind.MARU)
        // The second certificate gives the passing line.
        assertEquals("合格", resultText(AnswerKind.MARU))
        // The quiz's row shows the points and questions won.
        assertEquals(listOf("${quiz.maxScore} / ${quiz.maxScore}点　満点 1回", "正解 ${quiz.questionsCount} / ${quiz.questionsCount}問"), row(list, quiz))
    }

    @Test
    fun aSubjectPassesAtItsPassingMarkOnceEveryQuestionIsAnswered() {
        // Every loaded question of the subject, across all its categories.
        val questions = subject.quizCategories.flatMap { it.questions.loadedQuestions }
        val perQuestion = subject.quizCategories.first().questionScore
        // Rounds up: a pass mark of 70 at 10 points per question gives (70 + 9) / 10 = 7, and 65
        // also gives 7, the fewest questions that reach the mark; the first category's score
        // stands in for every question.
        val needed = (subject.passingMarkScore + perQuestion - 1) / perQuestion
        questions.take(needed).forEach { it.isCleared = true }
        // All but the last question count as challenged, so the subject cannot be finished yet.
        questions.dropLast(1).forEach { it.isChallenged = true }
        // Status changes only through updateStatus, so each change is followed by a call for every
        // category.
        subject.quizCategories.forEach { it.updateStatus() }
        assertFalse(subject.isFinished)
        // Enough cleared questions are not yet a pass while one question remains unchallenged.
        assertFalse(subject.isPassed)
        questions.last().isChallenged = true
        subject.quizCategories.forEach { it.updateStatus() }
        // With every question challenged and the mark reached, the subject passes.
        assertTrue(subject.isPassed)
        // Un-clearing one of the needed questions drops the cleared count to needed - 1, below the
        // mark: finished but failed.
        questions[needed - 1].isCleared = false
        subject.quizCategories.forEach { it.updateStatus() }
        assertTrue(subject.isFinished)
        assertFalse(subject.isPassed)
    }
}
