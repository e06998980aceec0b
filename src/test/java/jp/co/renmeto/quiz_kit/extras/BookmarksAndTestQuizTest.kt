/*
 * Covers bookmark replay and the capped test quiz. playBookmarks opens the category's challenge
 * list and lays out its ListView so the rows exist. It then taps the bookmarks row and launches
 * whatever challenge that started, or returns null when none started. The first test expects a
 * no-bookmarks dialog, then bookmarks two questions with the result rows' button and replays
 * exactly those. The second test checks the test quiz's ten-question cap and that playing it
 * leaves no progress.
 */
package jp.co.renmeto.quiz_kit.extras

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.ListView
import cells.BookmarksViewModel
import config.AppConfigHolder
import intents.CategoryIntents
import intents.QuizIntentHelper
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultQuestionBookmarkButton
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillChallengeListActivity
import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.LanbeVoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BookmarksAndTestQuizTest {
    private val category get() = AppConfigHolder.studyApp.quizCategories.first()

    /** Taps the bookmarks cell of the category's challenge list and opens the challenge it starts. */
    private fun playBookmarks(): LanbeVoActivity? {
        val app = RuntimeEnvironment.getApplication()
        val list = Robolectric.buildActivity(DrillChallengeListActivity::class.java,
            CategoryIntents.putQuizCategory(Intent(app, DrillChallengeListActivity::class.java), category)).setup().get()
        val cells = list.findViewById<ListView>(R.id.qk_study_cells)
        // A ListView creates child views only after measure and layout; the 4000 px height lets
        // the rows be laid out, so getChildAt can reach the bookmarks row.
        cells.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        cells.layout(0, 0, 720, 4000)
        // The row index is found through the adapter's items, then the view at that index is
        // clicked.
        cells.getChildAt((0 until cells.count).first { cells.getItemAtPosition(it) is BookmarksViewModel }).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // No started activity means the cell showed a dialog instead.
        val intent = shadowOf(list).nextStartedActivity ?: return null
        return Robolectric.buildActivity(LanbeVoActivity::class.java, intent).setup().get()
    }

    @Test
    fun theBookmarksCellPlaysTheBookmarkedQuestionsOrSaysThereAreNone() {
        // With no bookmarks, no challenge starts and the message dialog explains why.
        assertNull(playBookmarks())
        assertNull(category.bookmarks.questionAtRandom())
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.qk_feature_bookmarks_no_bookmarks_message),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())

        // Two questions bookmarked with the result rows' button.
        val marked = category.questions.loadedQuestions.take(2)
        // Each tap of a fresh bookmark button set to a question bookmarks that question.
        marked.forEach { ChallengeResultQuestionBookmarkButton(RuntimeEnvironment.getApplication()).apply { setQuestion(it) }.performClick() }
        val challenge = playBookmarks()!!.challenge
        assertEquals(2, challenge.answerCount)
        // Compared as sets, so the replay order does not matter.
        assertEquals(marked.toSet(), challenge.collectAllQuestions().toSet())
    }

    @Test
    fun theTestQuizDrawsUpToTenDistinctQuestionsAndRecordsNothing() {
        val subject = AppConfigHolder.studyApp.subjects.first { it.questionsCount > 10 }
        val drawn = subject.testQuiz.challengeQuestions(0, true)
        assertEquals(10, drawn.size)
        // The set size equals the list size only if no question was drawn twice.
        assertEquals(10, drawn.toSet().size)
        val small = category.quizzes.specialQuiz
        // The cap is ten or the category's question count, whichever is smaller; a category of 8
        // questions gives 8.
        assertEquals(minOf(category.questionsCount, 10), small.challengeQuestions(0, true).size)

        play(subject.testQuiz)
        // Playing the test quiz changes no category's cleared or challenged counts.
        assertTrue(subject.quizCategories.all { it.clearedQuestionsCount == 0 && it.challengedQuestionsCount == 0 })
    }
}
