/*
 * Drives the default Drill screens through Robolectric. launch starts the splash screen, checks
 * that it finishes itself and opens the screen it started. tap clicks a cell by adapter position
 * and hands back the started intent for the caller to open or inspect. The tests walk down to a
 * quiz list and its challenge, open a study content page and show a list with no cells. Another
 * test swaps the loaded model through reflection to check which screen the launcher opens first
 * for two groups, one group, one subject or one category.
 */
package jp.co.renmeto.quiz_kit.nav

import jp.co.renmeto.quiz_kit.Screens
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.TextView
import android.webkit.WebView
import cells.CategoryResetAction
import cells.CellViewModel
import cells.SubjectGroupCell
import cells.SubjectResetAction
import cells.StudyContentViewModel
import intents.CategoryIntents
import jp.co.renmeto.quiz_kit.study.content.builder.HTMLStudyContentManager
import challenge.QuizChallengeListViewModel
import config.AppConfigHolder
import intents.QuizIntentHelper
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.SplashActivity
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillChallengeListActivity
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudyAppActivity
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudySubjectActivity
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudySubjectGroupActivity
import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.LanbeVoActivity
import jp.co.renmeto.quiz_kit.model.Model
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.model.SubjectGroup
import jp.co.renmeto.quiz_kit.study.QKViewModelListActivity
import jp.co.renmeto.quiz_kit.study.QuizCategoryListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigationTest {

    /** Starts the launcher and returns the screen it opened (it must finish itself). */
    private fun launch(): Activity {
        // setup creates, starts and resumes the splash screen.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Idling runs what the splash posted, which includes starting the next screen.
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(splash).nextStartedActivity
        // The splash must finish itself, so it does not stay under the screen it opened.
        assertTrue(splash.isFinishing)
        return open(next)
    }

    private fun open(intent: Intent): Activity = Screens.open(intent, 4000)

    private fun cells(activity: Activity): AdapterView<*> = activity.findViewById(R.id.qk_study_cells)

    /** Taps the cell at the position and opens the screen it starts. */
    private fun tap(activity: Activity, position: Int): Intent {
        val list = cells(activity)
        // Converts the adapter position into a child index; the cell must already be laid out.
        list.getChildAt(position - list.firstVisiblePosition).performClick()
        // Returns the intent rather than opening it, so callers can either open it or check where
        // it leads.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun launcherWalksThroughTheStudyScreensToAQuizListAndItsQuiz() {
        var activity = launch()
        var category: QuizCategory? = null
        // Each pass descends one level until a category list opens.
        while (activity !is QuizCategoryListActivity) {
            // The first subject group, subject or category cell of each study screen.
            val list = cells(activity)
            val position = (0 until list.count).first {
                val item = (list.getItemAtPosition(it) as CellViewModel).studyObject
                // Other rows, such as reset actions or study content, are skipped.
                item is SubjectGroup || item is Subject || item is QuizCategory
            }
            // Remembers the last category tapped; a tap on a group or subject keeps the earlier
            // value.
            category = (list.getItemAtPosition(position) as CellViewModel).studyObject as? QuizCategory ?: category
            activity = open(tap(activity, position))
        }
        // If no category was tapped on the way down, the list is taken to show the model's first
        // category.
        val shown = category ?: AppConfigHolder.studyApp.quizCategories.first()

        // One quiz cell per loaded quiz of the tapped category, drawn with its score and progress.
        val list = cells(activity)
        // Positions of quiz rows only; the list may also hold rows of other kinds.
        val quizCells = (0 until list.count).filter { list.getItemAtPosition(it) is QuizChallengeListViewModel }
        // One quiz row per loaded quiz, in the same order.
        assertEquals(shown.quizzes.loadedQuizzes, quizCells.map { (list.getItemAtPosition(it) as CellViewModel).studyObject })
        val quiz = shown.quizzes.loadedQuizzes.first()
        val view = list.getChildAt(quizCells.first() - list.firstVisiblePosition)
        assertEquals(quiz.name, view.findViewById<TextView>(R.id.qk_study_object_cell_name).text.toString())
        // Expected texts come from the same format strings filled with the quiz's current values,
        // so the check holds whatever was played before.
        assertEquals(activity.getString(R.string.qk_challenge_list_quiz_cell_progress, quiz.clearedQuestionsCount, quiz.questionsCount),
            view.findViewById<TextView>(R.id.qk_challenge_list_quiz_cell_progress).text.toString())
        assertEquals(activity.getString(R.string.qk_challenge_list_quiz_cell_score, quiz.score, quiz.maxScore, quiz.mantenCount),
            view.findViewById<TextView>(R.id.qk_challenge_list_quiz_cell_score).text.toString())

        // The quiz cell opens the challenge with that quiz.
        val challenge = tap(activity, quizCells.first())
        assertEquals(LanbeVoActivity::class.java.name, challenge.component!!.className)
        // The intent must carry the very same Quiz instance.
        assertSame(quiz, QuizIntentHelper.getQuiz(activity, challenge))
    }

    @Test
    fun aStudyContentCellOpensItsPageInHTMLActivity() {
        val category = AppConfigHolder.studyApp.quizCategories.first { it.studyContentManagers.isNotEmpty() }
        // Opens the challenge list directly, with the category put into the intent by
        // CategoryIntents, skipping the study screens.
        val list = open(CategoryIntents.putQuizCategory(Intent(RuntimeEnvironment.getApplication(), DrillChallengeListActivity::class.java), category))
        val position = (0 until cells(list).count).first { cells(list).getItemAtPosition(it) is StudyContentViewModel }
        val page = open(tap(list, position))
        // The page title is the name of the category's first study content.
        assertEquals(category.studyContentManagers.first().name, page.title.toString())
        val url = shadowOf(page.findViewById<WebView>(R.id.qk_html_web_view)).lastLoadedUrl
        // The WebView loads the manager's filePath under data_html in the assets; the cast throws
        // for a manager of another kind.
        assertEquals("file:///android_asset/data_html/" + (category.studyContentManagers.first() as HTMLStudyContentManager).filePath, url)
    }

    @Test
    fun aScreenWithNoCellsOpens() {
        // The first screen the launcher opens must be a QKViewModelListActivity.
        val screen = launch() as QKViewModelListActivity
        (cells(screen) as AbsListView).adapter = screen.ViewModelAdapter(screen, emptyList())
        // The adapter has to be set through AbsListView because a star-projected AdapterView
        // accepts no adapter argument; an empty list gives zero cells.
        assertEquals(0, cells(screen).count)
    }

    /** Replaces the loaded model with one made of the given subjects. */
    private fun useModel(subjects: List<Subject>) {
        // Builds a new Model from just the given subjects.
        val model = Model(RuntimeEnvironment.getApplication(), subjects)
        // Written into the private studyApp field, so later reads of AppConfigHolder.studyApp in
        // this test see the new model.
        AppConfigHolder::class.java.getDeclaredField("studyApp").apply { isAccessible = true }.set(AppConfigHolder, model)
    }

    private fun firstScreenFor(subjects: List<Subject>, expected: Class<*>): Activity {
        useModel(subjects)
        val first = launch()
        // An exact class match, so a subclass screen fails the check.
        assertEquals(expected, first.javaClass)
        return first
    }

    /**
     * Every item must be a CellViewModel, or the cast throws.
     */
    private fun shown(activity: Activity): List<CellViewModel> =
        (0 until cells(activity).count).map { cells(activity).getItemAtPosition(it) as CellViewModel }

    @Test
    fun theLevelFlagsPickTheFirstScreen() {
        // Read before any model swap, so these lists come from the loaded model.
        val subjects = AppConfigHolder.studyApp.subjects
        val group = subjects.filter { it.subjectGroupName == subjects.first().subjectGroupName }
        // Holds every subject outside the first group, possibly from several groups.
        val otherGroup = subjects.filter { it.subjectGroupName != group.first().subjectGroupName }
        val manyCategories = subjects.first { it.quizCategories.size > 1 }
        // first throws if the model has no subject with more than one category, or none with
        // exactly one.
        val oneCategory = subjects.first { it.quizCategories.size == 1 }

        // The two-group case is checked only when the loaded model has a second group.
        if (otherGroup.isNotEmpty()) {
            val app = firstScreenFor(group + otherGroup.first(), DrillStudyAppActivity::class.java)
            // Two groups give the app screen, with one cell per group.
            assertEquals(2, shown(app).count { it is SubjectGroupCell })
        }
        // Screens opened by the launcher get no extra: they show the model's first object.
        val groupScreen = firstScreenFor(group, DrillStudySubjectGroupActivity::class.java)
        // One group gives the group screen, which lists its subjects as reset action rows.
        assertEquals(group, shown(groupScreen).filterIsInstance<SubjectResetAction>().map { it.studyObject })
        val subjectScreen = firstScreenFor(listOf(manyCategories), DrillStudySubjectActivity::class.java)
        // One subject with several categories gives the subject screen, which lists them.
        assertEquals(manyCategories.quizCategories, shown(subjectScreen).filterIsInstance<CategoryResetAction>().map { it.studyObject })
        val listScreen = firstScreenFor(listOf(oneCategory), DrillChallengeListActivity::class.java)
        // One subject with a single category goes straight to that category's quiz list.
        assertEquals(oneCategory.quizCategories.first().quizzes.loadedQuizzes,
            shown(listScreen).filterIsInstance<QuizChallengeListViewModel>().map { it.studyObject })
    }
}
