/*
 * Robolectric test of the card drill quiz: it reads the card's text, asks for the answer by
 * calling the activity's enableAnswerButtons and marks each card with the OK or NG button, then
 * checks the recorded kinds and the score. Both buttons stay disabled on each new card until the
 * answer is shown.
 */
package jp.co.renmeto.quiz_kit.types3

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.LanbeVoActivity
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CardDrillTest {

    private fun cardText(activity: LanbeVoActivity): String {
        // Depth-first search: a TextView is its own result, otherwise the first child in order
        // with a TextView inside wins; any other view gives null.
        fun find(v: View): TextView? = v as? TextView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // The !! throws if the card holds no TextView.
        return find(activity.findViewById(R.id.qk_challenge_card_drill_card))!!.text.toString()
    }

    /** What the bar's "show answer" item does. */
    private fun showAnswer(activity: LanbeVoActivity) {
        activity.enableAnswerButtons()
        Quizzes.idle(100)
    }

    @Test
    fun cardDrillQuizShowsTheAnswerThenMarksOkAndNg() {
        val activity = Quizzes.start("quizkit_9_1")
        val ok = activity.findViewById<Button>(R.id.qk_challenge_card_drill_ok_button)
        val ng = activity.findViewById<Button>(R.id.qk_challenge_card_drill_ng_button)

        // The card shows the question only until the answer is asked for.
        assertEquals("apple", cardText(activity))
        assertFalse(ok.isEnabled)
        showAnswer(activity)
        assertTrue(cardText(activity).contains("りんご"))
        assertTrue(ok.isEnabled && ng.isEnabled)
        ok.performClick()
        Quizzes.next(activity)

        assertEquals("dog", cardText(activity))
        assertFalse(ng.isEnabled)
        showAnswer(activity)
        ng.performClick()
        Quizzes.next(activity)

        // The third card's text is not checked; only its OK mark counts.
        showAnswer(activity)
        ok.performClick()
        Quizzes.next(activity)

        assertEquals(listOf(AnswerKind.MARU, AnswerKind.BATSU, AnswerKind.MARU), activity.challenge.userChoices.map { it.answerKind })
        // Two of three cards known: 2 x 100/3 rounded up.
        assertEquals(67L, activity.challenge.result!!.score)
    }
}
