/*
 * Covers multiple-choice variants: MC5, ChineseWord, HTMLMCHTMLChoice and Eisakubun. It also
 * checks the text built by three result generators for a DrillProgramming question. Each test
 * starts a sample quiz with Play.start and taps buttons through ChallengePlay. It then presses the
 * result panel's next button with Play.next, or idles where the variant moves on alone. The
 * records in challenge.userChoices are compared as MARU and BATSU kinds, and isFinish is expected
 * after two answers.
 */
package jp.co.renmeto.quiz_kit.types1

import jp.co.renmeto.quiz_kit.types2.Play
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.html.HTMLQuestionDescriptionView
import jp.co.renmeto.quiz_kit.challenge.html.HtmlWebView
import jp.co.renmeto.quiz_kit.challenge.html.RubyHTMLQuestionDescriptionView
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import eisakubun.EisakubunResultContentGenerator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resultcontent.ProgrammingResultContentGenerator
import resultcontent.HanpukunResultContentGenerator
import android.view.View
import android.widget.Button

@RunWith(RobolectricTestRunner::class)
class McVariantsTest {

    @Test
    fun mc5ShowsTheAnswerAmongFiveOfItsChoicesAndPlaysToTheResult() {
        val activity = Play.start("MC5")
        val first = activity.challenge.currentQuestion
        val shown = ChallengePlay.buttons(activity).map { it.text.toString() }
        // Six choices in the data, five buttons: the answer is always among them.
        assertEquals(5, shown.size)
        assertTrue(first.answer in shown && first.choices.containsAll(shown))

        ChallengePlay.tap(activity, first.answer)
        Play.next(activity)
        val second = activity.challenge.currentQuestion
        // The wrong choice is taken from the shown buttons, not from choices, since one choice is
        // not on screen.
        ChallengePlay.tap(activity, ChallengePlay.buttons(activity).map { it.text.toString() }.first { it != second.answer })
        Play.next(activity)

        assertEquals(listOf(AnswerKind.MARU, AnswerKind.BATSU), activity.challenge.userChoices.map { it.answerKind })
        assertTrue(activity.challenge.isFinish)
    }

    @Test
    fun chineseWordRubyButtonsSwitchThePinyinAndKanaLines() {
        val activity = Play.start("ChineseWord")
        val description = activity.questionContentViewHolder!!.questionDescriptionView as RubyHTMLQuestionDescriptionView
        // The button is found by its label. The page first shows pinyin rt elements, and one click
        // adds the qk_hide_pinyin class and clears isPinyinShown.
        val pinyin = Play.all(description).filterIsInstance<Button>().first { it.text == "ピンイン" }
        assertTrue(ChallengePlay.html(description.webView).contains("<rt class=\"qk_pinyin\">"))

        pinyin.performClick()
        assertFalse(description.isPinyinShown)
        assertTrue(ChallengePlay.html(description.webView).contains("class=\"qk_hide_pinyin\""))

        ChallengePlay.tap(activity, activity.challenge.currentQuestion.answer)
        // Once the question is answered, the ruby button is made INVISIBLE.
        assertEquals(View.INVISIBLE, pinyin.visibility)
    }

    @Test
    fun htmlChoicesAreListedNumberedAndAnsweredByTheirNumber() {
        val activity = Play.start("HTMLMCHTMLChoice")
        val question = activity.challenge.currentQuestion
        val description = activity.questionContentViewHolder!!.questionDescriptionView as HTMLQuestionDescriptionView
        // The lazy (.*?) stops at the first </li>, so each match is one choice. The comparison
        // uses sets because the listed order can differ from the data.
        val items = Regex("<li class=\"qk_choice\">(.*?)</li>").findAll(description.html).map { it.groupValues[1] }.toList()
        assertEquals(question.choices.toSet(), items.toSet())
        assertEquals(listOf("1", "2", "3", "4"), ChallengePlay.buttons(activity).map { it.text.toString() })

        // The button label is the answer's 1-based position in the listed items: an answer third
        // in the list is tapped as "3".
        ChallengePlay.tap(activity, (items.indexOf(question.answer) + 1).toString())
        assertEquals(AnswerKind.MARU, activity.challenge.userChoices.last().answerKind)
        val answerHtml = Play.all(activity.window.decorView).filterIsInstance<HtmlWebView>()
            .map { ChallengePlay.html(it) }.first { it.contains("qk_answer_maru") }
        assertTrue(answerHtml.contains(question.answer))
    }

    @Test
    fun eisakubunIsADaimonThatMovesOnByItselfWithoutAResultPanel() {
        val activity = Play.start("Eisakubun")
        val first = activity.challenge.currentQuestion
        ChallengePlay.tap(activity, first.answer)
        // Eisakubun shows no result panel, so its next button does not exist.
        assertNull(activity.findViewById<View>(R.id.qk_challenge_question_result_study_next_button))
        Play.idle(600)
        val second = activity.challenge.currentQuestion
        ChallengePlay.tap(activity, second.choices.first { it != second.answer })
        Play.idle(600)

        assertEquals(listOf(AnswerKind.MARU, AnswerKind.BATSU), activity.challenge.userChoices.map { it.answerKind })
        assertTrue(activity.challenge.isFinish)
    }

    @Test
    fun mcVariantGeneratorsResultTexts() {
        val activity = Play.start("DrillProgramming")
        val question = activity.challenge.currentQuestion
        val choice = UserChoice(question, AnswerKind.MARU, question.answer)

        // Hanpukun's text is the description, a newline, an arrow, the answer, a blank line, then
        // the explanation.
        assertEquals(question.description + "\n→ " + question.answer + "\n\n" + question.answerExplanation,
            HanpukunResultContentGenerator().generateAnswerText(activity, choice))
        // The programming explanation is code: kept as written, HTML-escaped, in a <pre>.
        assertTrue(ProgrammingResultContentGenerator().getContent(activity, choice)
            .endsWith("\n# =&gt; 3</pre>"))
        // With false passed, Eisakubun's text holds only the description and the answer, one per
        // line, and no explanation.
        assertEquals(question.description + "\n" + question.answer,
            EisakubunResultContentGenerator(activity.challenge, false).generateAnswerText(activity, choice))
    }
}
