/*
 * Robolectric tests of reading quizzes played through character tiles: enter taps one free tile
 * per character and then idles so the full slots get checked, and slots reads the entered
 * characters back in slot order. The tests cover the shuriken view, where a wrong reading is
 * cleared, a three-question manual kanji reading quiz with its OK/NG index markers, and the rows
 * ResultRowRenderer builds.
 */
package jp.co.renmeto.quiz_kit.types3

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.button.AbstractButtonUserIOView
import jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual.ResultRowRenderer
import jp.co.renmeto.quiz_kit.challenge.manual.ManualQuestionIndexView
import jp.co.renmeto.quiz_kit.challenge.shuriken.ShurikenButtonUserIOView
import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.LanbeVoActivity
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReadingTest {

    private fun io(activity: LanbeVoActivity): AbstractButtonUserIOView =
        activity.findViewById(R.id.qk_challenge_question_user_input)

    /** Taps the free input tiles spelling [reading]; the view checks once the slots are full. */
    private fun enter(activity: LanbeVoActivity, reading: String) {
        for (c in reading) {
            // Only tiles not yet linked to a slot qualify, so a repeated character takes a second
            // tile; first throws when no free tile remains.
            val tile = io(activity).inputButtons.first { it.buttonTitle == c.toString() && it.outputButton == null }
            (tile as View).performClick()
        }
        Quizzes.idle(500)
    }

    private fun slots(activity: LanbeVoActivity) =
        io(activity).outputButtons.mapNotNull { it.inputButton?.buttonTitle }.joinToString("")

    @Test
    fun shurikenTilesEnterTheReading() {
        val activity = Quizzes.start("quizkit_7_1")
        assertTrue(io(activity) is ShurikenButtonUserIOView)
        // The shuriken view shows its answer slots and offers the reading's characters.
        assertTrue(io(activity).outputButtons.all { (it as View).parent === io(activity) })
        // Three characters fill the slots just as あさひ does, but spell a wrong reading.
        enter(activity, "かとあ")
        // A wrong full reading is cleared and not recorded.
        assertEquals("", slots(activity))
        assertEquals(0, activity.challenge.userChoices.size)
        enter(activity, "あさひ")
        assertEquals(AnswerKind.MARU, activity.challenge.userChoices.single().answerKind)
    }

    @Test
    fun kanjiYomiManualQuizPlaysToItsResult() {
        val activity = Quizzes.start("quizkit_7_2")
        val index = activity.findViewById<ManualQuestionIndexView>(R.id.qk_challenge_question_index)
        // The index holds three children before anything is answered, matching the three choices
        // recorded below.
        assertEquals(3, index.childCount)
        enter(activity, "あさひ")
        Quizzes.next(activity)
        // The second reading is not known: the question times out.
        activity.answer(UserChoice.createTimeoverChoice(activity.challenge.currentQuestion))
        Quizzes.next(activity)
        enter(activity, "みあげる")
        Quizzes.next(activity)

        assertEquals(listOf(AnswerKind.MARU, AnswerKind.TIMEOVER, AnswerKind.MARU), activity.challenge.userChoices.map { it.answerKind })
        assertTrue(activity.challenge.isFinish)
        // One OK/NG marker per question.
        val ok = shadowOf((index.getChildAt(0) as ImageView).drawable).createdFromResId
        assertEquals(R.drawable.qk_challenge_result_question_answer_ok, ok)
        assertEquals(R.drawable.qk_challenge_result_question_answer_ng, shadowOf((index.getChildAt(1) as ImageView).drawable).createdFromResId)
    }

    @Test
    fun resultRowsShowTheWordTheReadingAndAWrongInput() {
        val activity = Quizzes.start("quizkit_7_2")
        val question = activity.challenge.currentQuestion
        val renderer = ResultRowRenderer(LayoutInflater.from(activity))
        fun row(choice: UserChoice): String {
            // Each row is made fresh with a throwaway FrameLayout as parent, outside any list.
            val view = renderer.createView(activity, FrameLayout(activity))
            renderer.bindView(view, activity, activity.challenge.buildChallengeService(), activity.builder.questionResultContentGenerator, choice)
            return view.findViewById<TextView>(R.id.qk_question_cell_result_description).text.toString()
        }
        assertEquals("朝日（あさひ）がのぼる", row(UserChoice(question, AnswerKind.MARU, "あさひ")))
        // For BATSU the wrong input follows the reading, with a space before the rest of the
        // sentence.
        assertEquals("朝日（あさひ）あさか がのぼる", row(UserChoice(question, AnswerKind.BATSU, "あさか")))
    }
}
