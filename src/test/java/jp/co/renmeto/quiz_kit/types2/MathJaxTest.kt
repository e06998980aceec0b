/*
 * Exercises the MathJax question types: key-pad input for MathJaxKeyPad, formula choices for
 * MathJaxMC, and drawing on the handwriting pad. Formulas are read from the last HTML each
 * MathJaxView loaded (Play.pages), so the tests compare TeX source such as \times, not rendered
 * output. Keys are pressed through the pad's Button labels, and results are checked in
 * challenge.userChoices. The drawing test renders real pixels to compare bitmaps before and after
 * a stroke.
 */
package jp.co.renmeto.quiz_kit.types2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.widget.Button
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.math_jax.MathJaxChoiceView
import jp.co.renmeto.quiz_kit.challenge.math_jax_key_pad.MathKeyPadUserInputView
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.view.TegakiView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class MathJaxTest {

    @Test
    fun keyPadFillsTheCellsWithClearAndArrowsAndTheAnswerIsChecked() {
        val activity = Play.start("MathJaxKeyPad")
        val keyPad = activity.findViewById<MathKeyPadUserInputView>(R.id.qk_challenge_question_user_input)
        val description = activity.findViewById<android.view.View>(R.id.qk_challenge_question_description)
        fun press(vararg keys: String) = keys.forEach { key ->
            Play.all(keyPad).filterIsInstance<Button>().first { it.text.toString() == key }.performClick()
        }

        // "?\times 3=?+9": a later cell fills its own slot while the first is empty.
        press("→", "9")
        // After pressing → and 9, the second slot shows [9] while the first still shows ?.
        assertTrue(Play.pages(description).single().contains("?\\times 3=[9]+9"))
        // C empties the cells, the arrows move between them and stop at the ends.
        press("1", "C", "6", "→", "9", "→", "←", "←", "→")
        // "1" then C empties the cells. 6 fills cell one, then → and 9 fill cell two. → stays at
        // the last cell, ← ← go back to the first and stop, and → returns to cell two. The cells
        // join with ";".
        assertEquals("6;9", keyPad.userInput!!.answerText)
        assertTrue(Play.pages(description).single().contains("6\\times 3=[9]+9"))
        assertTrue(Play.pages(description).single().contains("mathjax/tex-mml-chtml.js"))

        press("決定")
        // 決定 submits the cells; 500 ms lets the result appear.
        Play.idle(500)
        assertEquals(AnswerKind.MARU, activity.challenge.userChoices.last().answerKind)
        // The result shows the formula with the answer cells in place.
        assertTrue(Play.pages(activity.window.decorView).any { it.contains("6\\times 3=9+9") })

        Play.next(activity)
        // Only 7 is typed for the second question, and it must be recorded as BATSU.
        press("7", "決定")
        Play.idle(500)
        assertEquals(listOf(AnswerKind.MARU, AnswerKind.BATSU), activity.challenge.userChoices.map { it.answerKind })
    }

    @Test
    fun mathJaxChoicesShowFormulasAndATapAnswersToTheResult() {
        val activity = Play.start("MathJaxMC")
        // Three questions are answered right, wrong, right; each pass returns the recorded kind.
        val kinds = listOf(true, false, true).map { right ->
            val question = activity.challenge.currentQuestion
            val content = activity.questionContentViewHolder!!.contentContainer
            assertTrue(Play.pages(content.findViewById(R.id.qk_challenge_question_description)).single().contains(question.description))
            val choices = Play.all(content).filterIsInstance<MathJaxChoiceView>()
            assertEquals(question.choices.map { "\\[$it\\]" }.toSet(),
                choices.map { Regex("""\\\[.*\\]""").find(Play.pages(it).single())!!.value }.toSet())

            // Picks the view holding the answer when right is true, and otherwise the first view
            // without it.
            val choice = choices.first { Play.pages(it).single().contains("\\[${question.answer}\\]") == right }
            Play.all(choice).filterIsInstance<Button>().single().performClick()
            Play.idle(500)
            // The answer formula must appear on a page outside the question content, that is, in
            // the result.
            assertTrue(Play.pages(activity.window.decorView).any { it.contains("\\[${question.answer}\\]") && it !in Play.pages(content) })
            Play.next(activity)
            activity.challenge.userChoices.last().answerKind
        }
        assertEquals(listOf(AnswerKind.MARU, AnswerKind.BATSU, AnswerKind.MARU), kinds)
        assertTrue(activity.challenge.isFinish)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aStrokeOnTheHandwritingPadShowsAndATinyPadDoesNotCrash() {
        val activity = Play.start("MathJaxMC")
        val pad = Play.all(activity.window.decorView).filterIsInstance<TegakiView>().single()
        fun shot() = Bitmap.createBitmap(pad.width, pad.height, Bitmap.Config.ARGB_8888).also { pad.draw(Canvas(it)) }
        val blank = shot()
        // Points run diagonally: i = 0, 1, 2 give 20, 60 and 100 on both axes.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEachIndexed { i, action ->
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 20f + 40f * i, 20f + 40f * i, 0))
        }
        assertFalse(blank.sameAs(shot()))

        // Shrinking the pad to 1 × 1 and drawing it must finish without an exception.
        pad.layout(0, 0, 1, 1)
        pad.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
    }
}
