/*
 * Walks from the splash screen into the gallery and checks what it shows. The gallery list holds
 * every category of every subject, and a kanji category's grid shows each question's answer. A
 * question page shows that question's details and pages through the category with next and prev
 * buttons, whose visibility follows the ends of the list. A tap helper matches raw adapter items,
 * clicks the matching child and opens the intent the click started.
 */
package jp.co.renmeto.quiz_kit.gallery

import jp.co.renmeto.quiz_kit.Screens
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import cells.CellViewModel
import cells.GalleryCell
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.SplashActivity
import jp.co.renmeto.quiz_kit.gallery.kanji_kaki.KanjiKakiQuestionGalleryActivity
import jp.co.renmeto.quiz_kit.model.SubjectGroup
import jp.co.renmeto.quiz_kit.model.question.Question
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GalleryTest {

    /**
     * Looked up again on each read; first throws if no category has this id.
     */
    private val kanji get() = AppConfigHolder.studyApp.quizCategories.first { it.id == "quizkit_10_1" }

    private fun open(intent: Intent): Activity = Screens.open(intent, 4000)

    /** Taps the first cell of the screen's list or grid whose item matches and opens the screen it starts. */
    private fun tap(activity: Activity, match: (Any?) -> Boolean): Activity {
        val cells = activity.findViewById<AdapterView<*>>(R.id.qk_study_cells)
        // The predicate sees the raw adapter item, which is a cell view model, a category or a
        // question depending on the screen.
        val position = (0 until cells.count).first { match(cells.getItemAtPosition(it)) }
        // Subtracting firstVisiblePosition turns the adapter position into an index among the
        // laid-out children.
        cells.getChildAt(position - cells.firstVisiblePosition).performClick()
        return open(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun theGalleryCellListsEveryCategoryAndPagesThroughAKanjiQuestionsDetails() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Lets the splash's posted work start the next screen.
        shadowOf(Looper.getMainLooper()).idle()
        var screen = open(shadowOf(splash).nextStartedActivity)
        // Picks the group cell whose subjects include the kanji category's subject.
        screen = tap(screen) { ((it as? CellViewModel)?.studyObject as? SubjectGroup)?.subjects?.contains(kanji.subject) == true }
        screen = tap(screen) { it is GalleryCell }
        val rows = screen.findViewById<AdapterView<*>>(R.id.qk_study_cells)
        // The gallery list holds the categories themselves, in subject order and then category
        // order, and nothing else.
        assertEquals(AppConfigHolder.studyApp.subjects.flatMap { it.quizCategories }, (0 until rows.count).map { rows.getItemAtPosition(it) })

        // The category's grid shows each question's answer; a cell opens that question's page.
        screen = tap(screen) { it === kanji }
        val grid = screen.findViewById<AdapterView<*>>(R.id.qk_study_cells)
        // childCount covers only laid-out children, which here are the three answer texts in
        // question order.
        assertEquals(listOf("山", "川", "木"), (0 until grid.childCount).map { (grid.getChildAt(it) as TextView).text.toString() })
        // Items of the grid are Questions; this opens the second of them.
        screen = tap(screen) { (it as Question).answer == "川" }
        assertTrue(screen is KanjiKakiQuestionGalleryActivity)
        val details = listOf(R.id.qk_gallery_kanji, R.id.qk_gallery_kanji_onyomi, R.id.qk_gallery_kanji_kunyomi,
            R.id.qk_gallery_kanji_kakusu, R.id.qk_gallery_kanji_busyu, R.id.qk_gallery_kanji_jyukugo)
        // A local function, so the same views are read again after each page turn.
        fun shown() = details.map { screen.findViewById<TextView>(it).text.toString() }
        assertEquals(listOf("川", "セン", "かわ", "3", "川", "河川・小川"), shown())

        // Next goes to the last question, where next hides and prev stays.
        val next = screen.findViewById<View>(R.id.qk_gallery_next_question)
        val prev = screen.findViewById<View>(R.id.qk_gallery_prev_question)
        next.performClick()
        // One step on, the page shows the third and last question, so next is hidden but keeps its
        // space.
        assertEquals(listOf("木", "ボク・モク", "き・こ", "4", "木", "大木・木目"), shown())
        assertEquals(View.INVISIBLE, next.visibility)
        assertEquals(View.VISIBLE, prev.visibility)
        // Two steps back reach the first question, where prev is hidden in turn.
        prev.performClick(); prev.performClick()
        assertEquals("山", shown().first())
        assertEquals(View.INVISIBLE, prev.visibility)
    }
}
