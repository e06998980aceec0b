package jp.co.renmeto.quiz_kit.types1

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import config.AppConfigHolder
import intents.QuizIntentHelper
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.LanbeVoActivity
import jp.co.renmeto.quiz_kit.model.QuizCategory
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Plays the first quiz of the sample category whose column 6 names a builder. */
internal object ChallengePlay {

    fun category(builder: String): QuizCategory = AppConfigHolder.studyApp.quizCategories.first {
        it.challengeActivityBuilder.javaClass.simpleName == builder + "QuestionChallengeActivityBuilder"
    }

    fun start(builder: String): ChallengeActivity {
        val intent = QuizIntentHelper.putQuiz(
            Intent(RuntimeEnvironment.getApplication(), LanbeVoActivity::class.java),
            category(builder).quizzes.loadedQuizzes.first()
        )
        val activity = Robolectric.buildActivity(LanbeVoActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
        idle()
        return activity
    }

    fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** The shown choice buttons of the question content, in screen order. */
    fun buttons(activity: ChallengeActivity): List<Button> =
        all(activity.questionContentViewHolder!!.contentContainer.findViewById(R.id.qk_challenge_question_user_input))
            .filterIsInstance<Button>().filter { it.visibility == View.VISIBLE }

    fun tap(activity: ChallengeActivity, text: String) {
        buttons(activity).first { it.text.toString() == text }.performClick()
        idle()
    }

    /** Closes the per-question result with its next button. */
    fun next(activity: ChallengeActivity) {
        activity.findViewById<View>(R.id.qk_challenge_question_result_study_next_button).performClick()
        idle()
    }

    fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    fun html(webView: WebView): String = shadowOf(webView).lastLoadDataWithBaseURL?.data ?: ""
}
