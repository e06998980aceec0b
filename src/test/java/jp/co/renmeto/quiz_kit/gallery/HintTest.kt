/*
 * Starts quiz challenges through Screens and checks two kinds of help. The hint item in the
 * challenge's bar opens a QuestionHintActivity, which shows the question's hint image or a
 * no-hints text in the category's colour. A builder's help dialog appears on the first start of
 * its challenge but not on the next. A recursive view search finds the buttons and bar items to
 * click, and idling the main looper lets posted steps run between clicks.
 */
package jp.co.renmeto.quiz_kit.gallery

import jp.co.renmeto.quiz_kit.Screens
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.QuestionHintActivity
import jp.co.renmeto.quiz_kit.challenge.builder.ButtonQuestionChallengeActivityBuilder
import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.LanbeVoActivity
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class HintTest {

    /**
     * The first loaded quiz of the first matching category; first throws when no category matches.
     */
    private fun quiz(match: (QuizCategory) -> Boolean) = AppConfigHolder.studyApp.quizCategories.first(match).quizzes.loadedQuizzes.first()

    private fun idle(millis: Long = 0) = Screens.idle(millis)

    /**
     * Idles after starting, so the challenge's posted setup has run before callers read its views
     * or dialogs.
     */
    private fun start(quiz: Quiz): LanbeVoActivity {
        val activity = Screens.startQuiz(quiz)
        idle()
        return activity
    }

    /**
     * Depth-first, checking a view before its children; returns the first match, or null when the
     * tree has none.
     */
    private fun find(v: View, match: (View) -> Boolean): View? =
        if (match(v)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }

    @Test
    fun theHintMenuShowsTheQuestionsHintImageOrThatItHasNone() {
        val activity = start(quiz { it.id == "quizkit_10_1" })
        // Two rounds, one per question, each giving the hint screen opened for the question just
        // answered.
        val hints = (1..2).map {
            // Answer the current question, then tap the hint item of the bar.
            val answer = activity.challenge.currentQuestion.answer
            // Answers correctly by clicking the input button whose text is the current answer.
            find(activity.findViewById(R.id.qk_challenge_question_user_input)) { it is Button && it.text == answer }!!.performClick()
            idle()
            // Searches the whole window, not just the content view, for a shown text equal to the
            // hint string.
            find(activity.window.decorView) { it.isShown && it is TextView && it.text.toString() == activity.getString(R.string.qk_hint) }!!.performClick()
            // The started intent is built into a set-up QuestionHintActivity, so its views are
            // inflated and filled.
            val hint = Robolectric.buildActivity(QuestionHintActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
            // Tapping the result view moves on; the 1000 ms idle lets the next question appear
            // before the next round.
            activity.findViewById<View>(R.id.qk_challenge_question_result).performClick()
            idle(1000)
            hint
        }
        // The first question has a hint image, the second none: its text is in the category's colour.
        val image = hints[0].findViewById<ImageView>(R.id.qk_challenge_hint_image)
        assertEquals(View.VISIBLE, image.visibility)
        // The image was created from this category's hint drawable.
        assertEquals(R.drawable.quizkit_10_1_hint, shadowOf(image.drawable).createdFromResId)
        assertEquals(View.GONE, hints[0].findViewById<View>(R.id.qk_challenge_hint_no_hints).visibility)
        val none = hints[1].findViewById<TextView>(R.id.qk_challenge_hint_no_hints)
        assertEquals(View.VISIBLE, none.visibility)
        assertEquals(View.GONE, hints[1].findViewById<View>(R.id.qk_challenge_hint_image).visibility)
        // The no-hints text takes its colour from the category's colour resource.
        assertEquals(ContextCompat.getColor(none.context, R.color.quizkit_10_1_color), none.currentTextColor)
    }

    @Test
    fun theChallengeHelpIsShownOnlyTheFirstTime() {
        // A builder with no instruction presenter of its own offers its own help.
        val quiz = quiz { it.challengeActivityBuilder.javaClass == ButtonQuestionChallengeActivityBuilder::class.java }
        // The builder's class must equal ButtonQuestionChallengeActivityBuilder exactly, so a
        // subclass would not match; the first start shows its help.
        start(quiz)
        val help = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.qk_challenge_description_button),
            shadowOf(help).message.toString())
        help.dismiss()
        start(quiz)
        // After a second start the latest alert dialog is still the dismissed one, so no new
        // dialog was made.
        assertSame(help, ShadowAlertDialog.getLatestAlertDialog())
    }
}
