/*
 * Plays the Shikaku, HTMLMC and DaimonHTMLMCSplit sample quizzes and checks the HTML they load and
 * the answers they record. mark() finds an answer row in the HTML by its text and returns its
 * qk_answer_* class, or null when no row matches. Shikaku and DaimonHTMLMCSplit are answered by
 * tapping buttons through ChallengePlay. HTMLMC's result content is generated directly for a
 * right, a wrong and a time-over choice. The played quizzes are expected to finish after one right
 * and one wrong answer.
 */
package jp.co.renmeto.quiz_kit.types1

import jp.co.renmeto.quiz_kit.types2.Play
import android.view.View
import android.widget.ImageButton
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.html.HTMLQuestionDescriptionView
import jp.co.renmeto.quiz_kit.challenge.html.HtmlWebView
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.MCUserChoice
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HtmlMcShikakuTest {

    /** The mark class of the answer row showing [text]. */
    private fun mark(html: String, text: String): String? =
        Regex("<div class=\"qk_text (qk_answer_\\w+)\">${Regex.escape(text)}</div>").find(html)?.groupValues?.get(1)

    @Test
    fun shikakuKeepsTheChoiceOrderShowsTheAnswerHtmlAndTheHandwritingNote() {
        val activity = Play.start("Shikaku")
        val question = activity.challenge.currentQuestion
        // Buttons in screen order must equal the data's choice order, so Shikaku shows its choices
        // unshuffled.
        assertEquals(question.choices, ChallengePlay.buttons(activity).map { it.text.toString() })
        val description = activity.questionContentViewHolder!!.questionDescriptionView as HTMLQuestionDescriptionView
        assertTrue(description.html.contains("class=\"qk_question_index\"") && description.html.contains(question.description))

        // The note button (feature on) opens the handwriting note over the question and closes it.
        val note = activity.questionContentViewHolder!!.contentContainer.findViewById<View>(R.id.qk_challenge_question_user_input)
            .findViewById<ImageButton>(R.id.qk_challenge_question_tegaki_note_tegaki)
        // The note toggles between VISIBLE and INVISIBLE, not GONE.
        note.performClick()
        assertEquals(View.VISIBLE, description.tegakiNoteViewStatus)
        note.performClick()
        assertEquals(View.INVISIBLE, description.tegakiNoteViewStatus)

        ChallengePlay.tap(activity, question.answer)
        // The window can hold several HtmlWebViews; the result one is picked by its
        // qk_answer_user_choices marker.
        val answer = Play.all(activity.window.decorView).filterIsInstance<HtmlWebView>()
            .map { ChallengePlay.html(it) }.first { it.contains("qk_answer_user_choices") }
        assertTrue(answer.contains("正解：${question.answer}"))
        assertEquals("qk_answer_maru", mark(answer, question.answer))
        Play.next(activity)
        // Taking the first choice other than the answer gives the BATSU record.
        ChallengePlay.tap(activity, activity.challenge.currentQuestion.choices.first { it != activity.challenge.currentQuestion.answer })
        Play.next(activity)
        assertEquals(listOf(AnswerKind.MARU, AnswerKind.BATSU), activity.challenge.userChoices.map { it.answerKind })
        assertTrue(activity.challenge.isFinish)
    }

    @Test
    fun htmlMcResultMarksRightWrongAndTimeOver() {
        val activity = Play.start("HTMLMC")
        val question = activity.challenge.currentQuestion
        val generator = activity.builder.questionResultContentGenerator
        // With choices [A, B, C, D] and answer C, right is 2 and wrong is 0.
        val right = question.choices.indexOf(question.answer)
        val wrong = question.choices.indices.first { it != right }
        val others = question.choices.filter { it != question.answer }

        val rightHtml = generator.getContent(activity, MCUserChoice(question, 0, right))
        assertEquals("qk_answer_maru", mark(rightHtml, question.answer))
        // On a right answer, every other choice's row is marked none.
        assertTrue(others.all { mark(rightHtml, it) == "qk_answer_none" })

        val wrongHtml = generator.getContent(activity, MCUserChoice(question, 0, wrong))
        // On a wrong answer, the chosen row gets batsu and the correct row still gets maru.
        assertEquals("qk_answer_batsu", mark(wrongHtml, question.choices[wrong]))
        assertEquals("qk_answer_maru", mark(wrongHtml, question.answer))

        // A time-over choice has no picked row, so no batsu appears. The HTML ends with
        // descriptionAnswer followed by answerExplanation.
        val timeOverHtml = generator.getContent(activity, UserChoice.createTimeoverChoice(question))
        assertEquals("qk_answer_maru", mark(timeOverHtml, question.answer))
        assertFalse(timeOverHtml.contains("qk_answer_batsu"))
        assertTrue(timeOverHtml.endsWith(question.descriptionAnswer + question.answerExplanation))
    }

    @Test
    fun daimonSplitShowsThePassageApartAndMovesOnByItself() {
        val activity = Play.start("DaimonHTMLMCSplit")
        val question = activity.challenge.currentQuestion
        val passage = activity.findViewById<HtmlWebView>(R.id.qk_challenge_question_daimon_passage)
        // extraDescription must load only in the passage view and stay out of the question
        // description.
        assertTrue(ChallengePlay.html(passage).contains(question.extraDescription))
        val description = activity.questionContentViewHolder!!.questionDescriptionView as HTMLQuestionDescriptionView
        assertFalse(description.html.contains(question.extraDescription))

        ChallengePlay.tap(activity, question.answer)
        // No next button is pressed: idling 600 ms lets the quiz move to the next question after
        // the tap.
        Play.idle(600)
        val second = activity.challenge.currentQuestion
        ChallengePlay.tap(activity, second.choices.first { it != second.answer })
        Play.idle(600)
        assertEquals(listOf(AnswerKind.MARU, AnswerKind.BATSU), activity.challenge.userChoices.map { it.answerKind })
        assertTrue(activity.challenge.isFinish)
    }
}
