/*
 * Exercises the survival mode, where a timer drains life, right answers restore it and earn points
 * with combo bonuses, and a run ends once life is gone. The UI tests open the mode from its
 * intent, let the countdown pass, tap choices and close the result panel. They use real-time
 * sleeps as well as looper idling, because the panel's tap delay is measured in real time. These
 * tests follow the game-over path down to the saved ranking and the ranking screen, and check the
 * pause dialog's effect on the private question timer. The model tests drive SurvivalChallenge and
 * QuizCategorySurvival directly, with hand-traced numbers for life, points, rounds and the
 * ranking.
 */
package jp.co.renmeto.quiz_kit.extras

import jp.co.renmeto.quiz_kit.Screens
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import config.AppConfigHolder
import intents.CategoryIntents
import java.io.ObjectInputStream
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionTimerInterface
import jp.co.renmeto.quiz_kit.component.challenge.survival.activity.SurvivalChallengeActivity
import jp.co.renmeto.quiz_kit.component.challenge.survival.activity.SurvivalRankingActivity
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.QuizCategorySurvival
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallenge
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.QuizCategoryParams
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeStatus
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class SurvivalTest {
    /**
     * A getter, so each use reads the first category of the current shared model.
     */
    private val category: QuizCategory get() = AppConfigHolder.studyApp.quizCategories.first()

    private fun idle(ms: Long = 0) = Screens.idle(ms)

    /**
     * The result panel is the parent of its round label.
     */
    private fun panel(activity: SurvivalChallengeActivity) =
        activity.findViewById<View>(R.id.qk_challenge_survival_question_result_round).parent as View

    /** Opens the category's survival run, as its cell does, and lets the 3-2-1 countdown pass. */
    private fun start(): SurvivalChallengeActivity {
        val intent = CategoryIntents.putQuizCategory(Intent(RuntimeEnvironment.getApplication(), SurvivalChallengeActivity::class.java), category)
        // 3500 ms of looper time is the allowance for the countdown before the first question
        // takes taps.
        return Robolectric.buildActivity(SurvivalChallengeActivity::class.java, intent).setup().get().also { idle(3500) }
    }

    /** Taps the panel, which takes taps 500 ms (real time) after it opened; it moves on. */
    private fun next(activity: SurvivalChallengeActivity) {
        // 600 ms clears the 500 ms delay with margin; idling the looper alone would not advance
        // real time.
        Thread.sleep(600)
        panel(activity).performClick()
        idle(1000)
    }

    /** Taps the right or a wrong choice of the current question and closes its panel. */
    private fun answer(activity: SurvivalChallengeActivity, right: Boolean) {
        val question = activity.challenge.currentQuestion
        val choices = activity.findViewById<ViewGroup>(R.id.qk_challenge_question_user_input)
        (0 until choices.childCount).map { choices.getChildAt(it) as TextView }
            .first { it.isShown && (it.text.toString() == question.answer) == right }.performClick()
        next(activity)
    }

    /**
     * Collects the text of every TextView among the views that Screens.all returns for v.
     */
    private fun texts(v: View): List<String> = Screens.all(v).filterIsInstance<TextView>().map { it.text.toString() }

    @Test
    fun aRunEndsInGameOverAndItsScoreShowsInTheRanking() {
        val app = RuntimeEnvironment.getApplication()
        val activity = start()
        val challenge = activity.survivalChallenge
        answer(activity, right = true)
        answer(activity, right = true)
        // Two right answers in a row show the combo count.
        assertTrue(texts(activity.window.decorView).contains("2combo!"))
        answer(activity, right = false)
        // A wrong answer adds no points, so this is expected to be the run's final score.
        val point = challenge.status.point

        // The timer drains what life is left; at the bottom the question ends as a time over.
        challenge.addLife(-challenge.status.life)
        // Polls up to 30 times, each time sleeping 100 ms of real time and running 100 ms of
        // looper work, until the challenge finishes.
        repeat(30) { if (!challenge.isFinish) { Thread.sleep(100); idle(100) } }
        assertTrue(challenge.isFinish)
        // Closing the last panel leads to the game-over display.
        next(activity)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.qk_challenge_survival_question_result_game_over).visibility)
        idle(4500) // GAME OVER falls, then the result screen
        assertEquals(point, challenge.result!!.score)

        // Reads the category's params file directly through Java deserialization, so this checks
        // that the ranking was written and not only kept in memory.
        val stored = ObjectInputStream(app.openFileInput("${category.id}_params.dat")).use { it.readObject() as QuizCategoryParams }
        assertEquals(point, stored.survival.rankings.first().point)
        val ranking = Robolectric.buildActivity(SurvivalRankingActivity::class.java,
            CategoryIntents.putQuizCategory(Intent(app, SurvivalRankingActivity::class.java), category)).setup().get()
        val grid = ranking.findViewById<GridView>(R.id.qk_study_cells)
        // Builds row 0 straight from the adapter, with no recycled view.
        val first = grid.adapter.getView(0, null, grid)
        assertEquals(stored.survival.rankings.first().pointString,
            first.findViewById<TextView>(R.id.qk_study_study_quiz_category_param_score_value).text.toString())
    }

    @Test
    fun pauseStopsTheTimerCancelResumesItAndGiveUpCloses() {
        val activity = start()
        // getDeclaredField sees only fields declared on the given class, so the lookup is made on
        // ChallengeActivity rather than on the survival subclass.
        val timer = ChallengeActivity::class.java.getDeclaredField("questionTimer").apply { isAccessible = true }
            .get(activity) as QuestionTimerInterface
        assertTrue(timer.isRunning())

        // The up arrow is the pause button during a question.
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        var dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        assertFalse(timer.isRunning())
        // The negative button cancels the pause, and the timer runs again.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(timer.isRunning())
        assertFalse(activity.isFinishing)

        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The positive button gives up and closes the screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun lifeComboAndRoundRules() {
        val challenge = SurvivalChallenge(category)
        val param = challenge.challengeParam
        val status = challenge.status
        // No goNext here: the index and round changes checked below come from addUserChoice alone.
        fun answer(kind: AnswerKind) = challenge.addUserChoice(UserChoice(challenge.currentQuestion, kind, ""))

        assertEquals(param.startLife, status.life)
        challenge.addLife(-50_000) // a tick drains exactly what it is given
        assertEquals(param.startLife - 50_000, status.life)

        answer(AnswerKind.MARU)
        // A right answer adds maruLives[0], but life is capped at maxLife, hence the minOf.
        assertEquals(minOf(param.startLife - 50_000 + param.maruLives[0].toLong(), param.maxLife), status.life)
        assertEquals(1000L, status.point) // (100 * combo before the answer + 1000) * round
        answer(AnswerKind.MARU)
        // The second right answer adds (100 × 1 + 1000) × 1 = 1100, for 2100 in all.
        assertEquals(1000L + 1100L, status.point)
        // Draining first keeps the next gain below maxLife, so the full amount can be checked.
        challenge.addLife(-param.maxLife)
        val before = status.life
        answer(AnswerKind.MARU) // combo 3: bonus 3 * comboBonus
        assertEquals(3, status.combo)
        // Life rises by maruLives[0] plus 3 × comboBonus for combo 3.
        assertEquals(before + param.maruLives[0].toLong() + 3 * param.comboBonus, status.life)
        answer(AnswerKind.BATSU) // a wrong answer ends the combo and costs life, no points
        assertEquals(0, status.combo)
        // 3300 = 1000 + 1100 + 1200: the third right answer added (100 × 2 + 1000) × 1, and the
        // wrong one added nothing.
        assertEquals(3300L, status.point)

        // Every 10 answers start a new round with its bonus; life never exceeds maxLife.
        challenge.addLife(param.maxLife)
        repeat(6) { answer(AnswerKind.MARU) }
        // Four answers so far plus six makes ten, so round 2 begins at index 0.
        assertEquals(2, status.round)
        assertEquals(0, status.index)
        // The diff records the round moving up by one.
        assertEquals(1, challenge.diff.round)
        assertEquals(param.maxLife, status.life)

        assertFalse(challenge.isFinish)
        // Takes 4500 more than the remaining life, after which the run must be finished.
        challenge.addLife(-status.life - 4_500)
        assertTrue(challenge.isFinish)
    }

    @Test
    fun theRankingKeepsTheBestTenInOrder() {
        val survival = QuizCategorySurvival()
        // Each run submits a status that carries only a point value.
        fun run(point: Long) = survival.updateRanking(ChallengeStatus().apply { this.point = point })
        listOf(500L, 3_000L, 100L, 2_000L).forEach { run(it) }
        // Inserted out of order, read back highest first.
        assertEquals(listOf(3_000L, 2_000L, 500L, 100L), survival.rankings.take(4).map { it.point })
        (1..8).forEach { run(10_000L * it) }
        // Eight more scores, from 10 000 to 80 000, make twelve entries; the size stays at
        // RANKING_SIZE, and a last entry of 2000 means 500 and 100 fell off.
        assertEquals(QuizCategorySurvival.RANKING_SIZE, survival.rankings.size)
        assertEquals(survival.rankings.map { it.point }.sortedDescending(), survival.rankings.map { it.point })
        assertEquals(80_000L, survival.rankings.first().point)
        assertEquals(2_000L, survival.rankings.last().point)
        assertFalse(run(1_000L).statusChanged) // below the tenth: not entered
        // A rejected score leaves the list unchanged.
        assertEquals(2_000L, survival.rankings.last().point)
    }
}
