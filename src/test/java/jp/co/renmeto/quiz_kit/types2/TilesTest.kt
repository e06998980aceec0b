/*
 * Robolectric tests of answer tiles in the challenge screen: helpers find the user-input view
 * inside the question content, tap input tiles by title and read the titles of the filled answer
 * slots. The Button sample resets a wrong full answer, the flexible sample packs its tiles and
 * records a wrong answer, and the extra-description button shows an instruction dialog or stays
 * hidden.
 */
package jp.co.renmeto.quiz_kit.types2

import android.view.View
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.button.AbstractButtonUserIOView
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class TilesTest {

    private fun tiles(activity: ChallengeActivity) =
        activity.questionContentViewHolder!!.contentContainer.findViewById<AbstractButtonUserIOView>(R.id.qk_challenge_question_user_input)

    /**
     * Taps the first input tile bearing each title, in order; an unknown title makes first throw,
     * and a title shown on two tiles always reaches the same one.
     */
    private fun pick(activity: ChallengeActivity, vararg titles: String) = titles.forEach { title ->
        (tiles(activity).inputButtons.first { it.buttonTitle == title } as View).performClick()
    }

    /**
     * Empty slots are dropped, so positions in this list need not match slot indexes, and an
     * all-empty row gives an empty list.
     */
    private fun slots(activity: ChallengeActivity) = tiles(activity).outputButtons.map { it.buttonTitle }.filter { it.isNotEmpty() }

    @Test
    fun tilesBuildTheAnswerWithUndoAndClearAndAreCheckedAfterNPicks() {
        val activity = Play.start("Button")
        // "リンゴ" from リ,ン,ゴ,ヨ,ウ with description2 "2": complete after 5 - 2 = 3 picks.
        pick(activity, "ヨ")
        assertEquals(listOf("ヨ"), slots(activity))
        pick(activity, "ヨ")                                   // a picked tile tapped again goes back
        pick(activity, "リ", "ウ")
        (tiles(activity).outputButtons[1] as View).performClick() // a filled slot tapped is cleared
        // Trace: ヨ goes in and back out, リ and ウ go in, slot 1 is cleared and ン goes in; only two
        // of the three slots are filled, so idling must check nothing.
        pick(activity, "ン")
        assertEquals(listOf("リ", "ン"), slots(activity))
        Play.idle(500)
        assertTrue(activity.challenge.userChoices.isEmpty())

        pick(activity, "ヨ")                                   // the 3rd pick completes a wrong answer: reset
        Play.idle(500)
        assertEquals(emptyList<String>(), slots(activity))
        assertTrue(activity.challenge.userChoices.isEmpty())

        pick(activity, "リ", "ン", "ゴ")
        Play.idle(500)
        // single() would fail on a second entry, so this also proves the wrong attempt left no
        // record.
        assertEquals(AnswerKind.MARU, activity.challenge.userChoices.single().answerKind)
        assertEquals("リンゴ", activity.challenge.userChoices.single().userInput)
    }

    @Test
    fun flexibleWordTilesPackAndAWrongAnswerIsReported() {
        val activity = Play.start("ButtonFlexible")
        pick(activity, "私", "は", "私")                          // the filled tiles move to the front
        assertEquals("は", tiles(activity).outputButtons.first().buttonTitle)
        // は goes back first, emptying the slots, then the six tiles spell 私は学生です, which is
        // recorded below as MARU.
        pick(activity, "は", "私", "は", "学", "生", "で", "す")
        Play.idle(500)
        Play.layout(activity)                                  // the answer panel shows the answer
        // A positive height needs the layout pass above; startsWith lets the panel add text after
        // the answer.
        assertTrue(activity.findViewById<TextView>(R.id.qk_challenge_answer_text).run { height > 0 && text.startsWith("私は学生です") })
        Play.next(activity)

        // Unlike the Button sample, this wrong answer is recorded, as BATSU, rather than reset.
        pick(activity, "雨", "を", "降", "る")
        Play.idle(500)
        Play.next(activity)
        assertEquals(listOf(AnswerKind.MARU, AnswerKind.BATSU), activity.challenge.userChoices.map { it.answerKind })
        assertTrue(activity.challenge.isFinish)
    }

    @Test
    fun theExtraDescriptionButtonShowsGtecsHtmlInstructionAndChukaiwaKeepsItHidden() {
        val gtec = Play.start("GTECWriting")
        ShadowAlertDialog.getLatestAlertDialog()?.dismiss()    // the instruction shown at the start
        gtec.findViewById<View>(R.id.qk_challenge_question_show_extra_description).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        assertEquals("つづり：英単語になるように文字を並べましょう。", shadowOf(dialog).message.toString())
        val chukaiwa = Play.start("ChukaiwaSeijyo")
        assertEquals(View.GONE, chukaiwa.findViewById<View>(R.id.qk_challenge_question_show_extra_description).visibility)
    }
}
