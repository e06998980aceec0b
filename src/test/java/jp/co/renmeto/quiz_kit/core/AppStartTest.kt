/*
 * Checks under Robolectric that the application starts, installs its configured app type and
 * style, and builds the study model from its bundled data. It also checks the links between
 * groups, subjects, categories, quizzes and questions. A second test changes progress, bookmarks,
 * manten count and record time, saves them through saveQuiz and reads them back with a freshly
 * loaded Model. A third test runs the CSV parser over quoted edge cases.
 */
package jp.co.renmeto.quiz_kit.core

import org.robolectric.RuntimeEnvironment
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.component.app_type.drill.service.DrillAppType
import jp.co.renmeto.quiz_kit.model.Model
import jp.co.renmeto.quiz_kit.model.ModelLoader
import jp.co.renmeto.quiz_kit.style.NinjaStyle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * Robolectric creates the application from the manifest; the cast expects it to be a
     * QuizApplication.
     */
    private val app = RuntimeEnvironment.getApplication() as QuizApplication

    @Test
    fun appStartsAndLoadsTheModel() {
        // The static instance must be the very object Robolectric created.
        assertSame(app, QuizApplication.instance)
        assertTrue(AppConfigHolder.appType is DrillAppType)
        assertTrue(AppConfigHolder.style is NinjaStyle)

        val model = AppConfigHolder.studyApp
        val basic = model.subjectGroups.first { it.name == "基本" }
        val math = model.findSubjectByID("quizkit_1")!!
        assertTrue(math in basic.subjects && model.findSubjectByID("quizkit_2") in basic.subjects)
        // The subject points back to its group by identity.
        assertSame(basic, math.subjectGroup)
        assertEquals(listOf("quizkit_1_1", "quizkit_1_2"), math.quizCategories.map { it.id })

        val addition = math.quizCategories[0]
        // Compared by simple class name, so the builder class need not be visible to the test.
        assertEquals("MCQuestionChallengeActivityBuilder", addition.challengeActivityBuilder.javaClass.simpleName)
        assertEquals(8, addition.questionsCount)
        val quiz = addition.quizzes.loadedQuizzes[0]
        assertEquals(listOf("1_1_1", "1_1_2", "1_1_3", "1_1_4"), quiz.questions.map { it.id })
        // Every question points back to the quiz holding it, by identity.
        assertTrue(quiz.questions.all { it.quiz === quiz })
        assertEquals(listOf("3", "2", "4", "5"), quiz.questions[0].choices)
        assertEquals(4, quiz.answerCount)
    }

    @Test
    fun progressSavedBySaveQuizIsReadByANewModel() {
        val category = AppConfigHolder.studyApp.findSubjectByID("quizkit_1")!!.quizCategories[1]
        val quiz = category.quizzes.loadedQuizzes[0]
        quiz.questions[0].isCleared = true
        quiz.questions[0].isChallenged = true
        category.bookmarks.setIsBookmarked(quiz.questions[1], true)
        quiz.addMantenCount()
        quiz.updateRecordMillTime(4200L)
        // One call persists all the changes above.
        AppConfigHolder.studyApp.saveQuiz()

        // A fresh Model.load reads from storage, so only saved state can show up.
        val reloaded = Model.load(app).findSubjectByID("quizkit_1")!!.quizCategories[1]
        val questions = reloaded.quizzes.loadedQuizzes[0].questions
        assertTrue(questions[0].isCleared && questions[0].isChallenged && !questions[0].isBookmarked)
        assertTrue(questions[1].isBookmarked && !questions[1].isCleared)
        assertEquals(1, reloaded.clearedQuestionsCount)
        assertEquals(listOf(questions[1]), reloaded.bookmarks.questions)
        assertEquals(1, reloaded.quizzes.loadedQuizzes[0].mantenCount)
        assertEquals(4200L, reloaded.quizzes.loadedQuizzes[0].recordMillTime)
        // The second quiz was left untouched and must have no challenged questions.
        assertFalse(reloaded.quizzes.loadedQuizzes[1].questions.any { it.isChallenged })
    }

    @Test
    fun csvFieldsInQuotesKeepCommasQuotesAndNewlines() {
        // Trace: quoted fields keep their comma, a doubled quote becomes one, \r\n ends the first
        // row, and a quoted \n stays in the field. Then ",," gives two empty fields, and the final
        // blank line yields no row.
        val rows = ModelLoader.parseCSV("a,\"b, c\",\"say \"\"hi\"\"\"\r\n\"two\nlines\",,\n\n")
        assertEquals(listOf(listOf("a", "b, c", "say \"hi\""), listOf("two\nlines", "", "")), rows.map { it.toList() })
    }
}
