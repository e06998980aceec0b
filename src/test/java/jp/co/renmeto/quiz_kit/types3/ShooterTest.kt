/*
 * Robolectric tests of shooter quizzes: choices collects the visible RelativeLayout children of
 * the input panel, shoot sends a touch-down to a right or wrong choice, and tick lets the
 * real-time timer move the choices. The four-choice shooter records a miss but keeps the question
 * open until a hit, the two-choice one ends the question on a miss, and the button shooter records
 * a full wrong word.
 */
package jp.co.renmeto.quiz_kit.types3

import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.shooter.ShooterInputButtonView
import jp.co.renmeto.quiz_kit.challenge.shooter.ShooterMCQuestionUserInputView
import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.LanbeVoActivity
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.types2.Play
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShooterTest {

    private fun choices(activity: LanbeVoActivity): List<View> {
        val panel = activity.findViewById<ShooterMCQuestionUserInputView>(R.id.qk_challenge_question_user_input)
        // Children that are not RelativeLayouts, or are not visible, are not counted as choices.
        return (0 until panel.childCount).map { panel.getChildAt(it) }.filter { it is RelativeLayout && it.visibility == View.VISIBLE }
    }

    private fun text(choice: View) = choice.findViewById<TextView>(R.id.qk_shooter_challenge_choice_text).text.toString()

    private fun shoot(activity: LanbeVoActivity, right: Boolean) {
        val answer = activity.challenge.currentQuestion.answer
        // (text == answer) == right picks the answer when right is true and otherwise the first
        // other choice; first throws if none fits.
        val target = choices(activity).first { (text(it) == answer) == right }
        // A lone ACTION_DOWN at (1, 1), with no ACTION_UP, is enough for a choice to take the hit.
        target.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        Quizzes.idle(100)
    }

    /** Lets the challenge timer (a real-time thread) tick once and runs its post on the looper. */
    private fun tick() {
        // A real sleep, since the timer thread does not follow the looper's clock; each call costs
        // over a second.
        Thread.sleep(1100)
        Quizzes.idle(10)
    }

    @Test
    fun fourChoiceShooterMovesTheChoicesAndHoldsAWrongShot() {
        val activity = Quizzes.start("quizkit_8_1")
        assertEquals(activity.challenge.currentQuestion.choices.toSet(), choices(activity).map { text(it) }.toSet())
        val before = choices(activity).map { it.left }
        tick()
        assertNotEquals(before, choices(activity).map { it.left })

        shoot(activity, right = true)
        Quizzes.next(activity)
        // With four choices a miss only sounds; the question goes on until the right one is hit,
        // and the miss is what counts.
        shoot(activity, right = false)
        // Only the first question's MARU is recorded; the miss is not yet.
        assertEquals(1, activity.challenge.userChoices.size)
        shoot(activity, right = true)
        assertEquals(listOf(AnswerKind.MARU, AnswerKind.BATSU), activity.challenge.userChoices.map { it.answerKind })
        Quizzes.next(activity)
        shoot(activity, right = true)
        Quizzes.next(activity)
        // Questions one and three were hit first time.
        assertEquals(2, activity.challenge.result!!.maruCount)
    }

    private fun tiles(activity: LanbeVoActivity) =
        Play.all(activity.findViewById(R.id.qk_challenge_question_user_input)).filterIsInstance<ShooterInputButtonView>()

    private fun type(activity: LanbeVoActivity, letters: List<String>) = letters.forEach { letter ->
        tiles(activity).first { it.contentDescription == letter && it.outputButton == null }.performClick()
        Quizzes.idle(500)
    }

    @Test
    fun buttonShooterTakesAWrongWordAsAMiss() {
        val activity = Quizzes.start("quizkit_8_4")
        type(activity, activity.challenge.currentQuestion.answer.map { it.toString() })
        Quizzes.next(activity)
        // No retry here: a complete wrong word is the answer.
        val answer = activity.challenge.currentQuestion.answer
        // Tiles whose letter is not in the answer, as many as the answer has letters; take returns
        // fewer if fewer exist.
        type(activity, tiles(activity).map { it.contentDescription.toString() }.filter { it !in answer }.take(answer.length))
        assertEquals(listOf(AnswerKind.MARU, AnswerKind.BATSU), activity.challenge.userChoices.map { it.answerKind })
    }

    @Test
    fun twoChoiceShooterEndsTheQuestionOnAMiss() {
        val activity = Quizzes.start("quizkit_8_2")
        tick()
        shoot(activity, right = false)
        assertEquals(listOf(AnswerKind.BATSU), activity.challenge.userChoices.map { it.answerKind })
        // none is also true when no choice is visible.
        assertTrue(choices(activity).none { it.isEnabled })
    }
}
