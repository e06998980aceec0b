/*
 * Drives the multiple-choice quiz screen under Robolectric the way a user would, and checks the
 * scoring rules it relies on. Private helpers pick a quiz from the loaded model, open its screen,
 * tap a right or wrong visible choice and close the per-question result. Each helper then advances
 * the main looper so that posted UI work runs before the next assertion. The first test plays a
 * quiz to its result screen, checks that progress survives a reload from storage, then uses Retry
 * and Next. The other tests exercise QuizChallenge directly, time-over handling, the ready view,
 * the share-button layout and the up arrow.
 */
package jp.co.renmeto.quiz_kit.challenge

import jp.co.renmeto.quiz_kit.Screens
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.LanbeVoActivity
import jp.co.renmeto.quiz_kit.model.Model
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import challenge.QuizChallenge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class ChallengeTest {

    /**
     * Looks the category up by id in the shared model and takes its loaded quiz at the index;
     * first throws if no category has that id.
     */
    private fun quiz(categoryId: String, index: Int = 0): Quiz =
        AppConfigHolder.studyApp.quizCategories.first { it.id == categoryId }.quizzes.loadedQuizzes[index]

    /**
     * Runs the main-looper work due within the given milliseconds; 0 runs only what is already
     * due.
     */
    private fun idle(millis: Long = 0) = Screens.idle(millis)

    /** Opens the challenge screen for the quiz, as a quiz cell does, and lays it out. */
    private fun start(quiz: Quiz): LanbeVoActivity {
        val activity = Screens.startQuiz(quiz)
        // Idling lets the first question's views appear before any lookup on them.
        idle()
        return activity
    }

    /** Taps the right or a wrong choice of the current question. */
    private fun choose(activity: ChallengeActivity, right: Boolean) {
        val question = activity.challenge.currentQuestion
        val choices = activity.findViewById<ViewGroup>(R.id.qk_challenge_question_user_input)
        // Only visible buttons count, so hidden spare buttons in the container are ignored.
        val buttons = (0 until choices.childCount).map { choices.getChildAt(it) as Button }.filter { it.visibility == View.VISIBLE }
        // Compared as sets, so the on-screen order of the choices may differ from the question's.
        assertEquals(question.choices.toSet(), buttons.map { it.text.toString() }.toSet())
        // Picks the first button whose correctness matches right; for a wrong answer, any wrong
        // label will do.
        buttons.first { (it.text.toString() == question.answer) == right }.performClick()
        idle()
    }

    /** Closes the per-question result with a tap. */
    private fun next(activity: ChallengeActivity) {
        val result = activity.findViewById<View>(R.id.qk_challenge_question_result)
        assertEquals(View.VISIBLE, result.visibility)
        result.performClick()
        // One second of looper time lets the move to the next question or to the result screen
        // finish.
        idle(1000)
    }

    @Test
    fun aWholeQuizEndsOnTheResultScreenAndRetryAndNextStartAgain() {
        val quiz = quiz("quizkit_1_1")
        val activity = start(quiz)
        val first = activity.challenge
        // The first quiz of quizkit_1_1 is expected to hold four questions, matching the four taps
        // below.
        assertEquals(4, first.answerCount)
        val indexText = activity.findViewById<TextView>(R.id.qk_challenge_question_index).text.toString()
        assertTrue(indexText, indexText.isNotBlank())

        // Right, wrong, right, right: three of four right.
        listOf(true, false, true, true).forEach { right ->
            choose(activity, right)
            next(activity)
        }

        // 3 of 4 right: 75 points, level 3, as QuizChallenge computes them.
        val result = first.result!!
        assertEquals(75L, result.score)
        assertEquals(3, result.level)
        // The result screen is taken as the parent of the score text, so its visibility stands for
        // the whole screen.
        val screen = activity.findViewById<View>(R.id.qk_challenge_result_score).parent as View
        assertEquals(View.VISIBLE, screen.visibility)
        assertEquals("75" + activity.getString(R.string.qk_point),
            activity.findViewById<TextView>(R.id.qk_challenge_result_score).text.toString())
        assertEquals(activity.getString(R.string.qk_challenge_result_level, 3),
            activity.findViewById<TextView>(R.id.qk_challenge_result_level).text.toString())
        // One result row per question answered.
        assertEquals(4, activity.findViewById<android.widget.ListView>(R.id.qk_challenge_result_list).adapter.count)

        // The answered questions are recorded and saved: a model loaded again (a restart) has them.
        val cleared = quiz.questions.filter { it.isCleared }.map { it.id }
        // Only the three right answers mark their questions cleared.
        assertEquals(3, cleared.size)
        // A new model read from storage, not the in-memory one, so a match proves the save
        // happened.
        val reloaded = Model.load(RuntimeEnvironment.getApplication())
            .quizCategories.first { it.id == "quizkit_1_1" }.quizzes.loadedQuizzes.first { it.id == quiz.id }
        assertEquals(cleared, reloaded.questions.filter { it.isCleared }.map { it.id })
        assertEquals(3, reloaded.clearedQuestionsCount)

        // Retry starts the same quiz from its first question.
        activity.findViewById<Button>(R.id.qk_challenge_result_retry).performClick()
        idle()
        // Retry builds a new challenge object around the same quiz instance.
        assertNotSame(first, activity.challenge)
        assertSame(quiz, (activity.challenge as QuizChallenge).quiz)
        assertEquals(0, activity.challenge.status.index)
        // The previous run's result overlay is hidden again.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.qk_challenge_question_result).visibility)
        choose(activity, true)
        assertEquals(1, activity.challenge.userChoices.size)

        // Next opens the following quiz of the category.
        next(activity)
        // The next call above closes the retry's first result; three more right answers finish it
        // at 4 of 4, which is 100 points.
        repeat(3) { choose(activity, true); next(activity) }
        assertEquals(100L, activity.challenge.result!!.score)
        activity.findViewById<Button>(R.id.qk_challenge_result_next).performClick()
        idle()
        // Next replaces the challenge with one for the quiz that nextQuiz returns.
        assertSame(quiz.nextQuiz(), (activity.challenge as QuizChallenge).quiz)
    }

    @Test
    fun scoreAndLevelFollowTheRightAnswers() {
        val quiz = quiz("quizkit_1_1")
        // Pairs of right-answer count and expected level; four right jumps to level 5, not 4.
        val expected = listOf(0 to 0, 1 to 1, 2 to 2, 3 to 3, 4 to 5)
        for ((rights, level) in expected) {
            // A fresh challenge for each case, all on the same quiz, so the quiz's manten count
            // accumulates across them.
            val challenge = QuizChallenge(quiz)
            repeat(4) { i ->
                val question = challenge.currentQuestion
                // The first rights answers are MARU and the rest BATSU; for example, rights = 3
                // gives MARU, MARU, MARU, BATSU.
                challenge.addUserChoice(UserChoice(question, if (i < rights) AnswerKind.MARU else AnswerKind.BATSU, ""))
                // goNext after each choice moves to the next question; after the fourth, the
                // challenge is finished.
                challenge.goNext()
            }
            assertTrue(challenge.isFinish)
            challenge.calculateResult()
            // Each right answer is worth 25 points, so 3 rights give 75.
            assertEquals(rights * 25L, challenge.result!!.score)
            assertEquals(level, challenge.result!!.level)
        }
        // Only a perfect score counts as a manten, once per perfect challenge.
        assertEquals(1, quiz.mantenCount)
        // A SANKAKU is worth half a right answer.
        val half = QuizChallenge(quiz)
        // Four SANKAKU answers count as two right: 2 × 25 = 50 points, and the same level as two
        // rights.
        repeat(4) { half.addUserChoice(UserChoice(half.currentQuestion, AnswerKind.SANKAKU, "")); half.goNext() }
        half.calculateResult()
        assertEquals(50L, half.result!!.score)
        assertEquals(2, half.result!!.level)
    }

    @Test
    fun timeOverAnswersTheQuestionAndLaterTapsAreIgnored() {
        val activity = start(quiz("quizkit_1_2"))
        // This quiz is expected to be timed; the timer tick below depends on it.
        assertTrue(activity.challenge.challengeTime > 0)
        // The timer's last tick: under 500 ms left.
        activity.onTimerTick(NoQuestionTimer.instance, 60_000L, 400L)
        idle()
        // Time over records exactly one choice, of kind TIMEOVER, and shows the result overlay.
        assertEquals(listOf(AnswerKind.TIMEOVER), activity.challenge.userChoices.map { it.answerKind })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.qk_challenge_question_result).visibility)
        // A tap on a choice after time over is not a second answer.
        activity.answer(UserChoice(activity.challenge.currentQuestion, AnswerKind.MARU, ""))
        assertEquals(1, activity.challenge.userChoices.size)
    }

    @Test
    fun theReadyViewIsReadyOnceNotified() {
        // The holder is built directly, outside any screen, with a bare FrameLayout as its
        // container.
        val ready = ChallengeReadyViewHolder(null, FrameLayout(RuntimeEnvironment.getApplication()), 0)
        ready.notifyReady()
        assertTrue(ready.isReady)
    }

    @Test
    fun withSpeechAndShareBothOnTheShareButtonSitsLeftOfTheSpeechButton() {
        val activity = start(quiz("quizkit_1_1"))
        // The button factories and primaryButton are used from the anonymous subclass's init, so
        // the check runs inside the holder itself.
        object : IconQuestionResultEffectViewHolder(activity, false, true, false) {
            init {
                // The primary button is made first, so its id exists for the share button's layout
                // rule.
                primaryButton = createPrimaryButton()
                val share = createSecondaryButton().layoutParams as RelativeLayout.LayoutParams
                // The LEFT_OF rule's value is the id of the view it anchors to.
                assertEquals(primaryButton!!.id, share.rules[RelativeLayout.LEFT_OF])
            }
        }
    }

    @Test
    fun theUpArrowLeavesTheQuizForItsList() {
        val activity = start(quiz("quizkit_1_2"))
        // The home item is the toolbar's up arrow.
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(activity.isFinishing)
    }
}
