package jp.co.renmeto.quiz_kit.types2

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import config.AppConfigHolder
import intents.QuizIntentHelper
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.LanbeVoActivity
import jp.co.renmeto.quiz_kit.model.QuizCategory
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import quiz.mathjax.MathJaxView
import java.time.Duration

/** Plays the first quiz of the sample category whose column 6 names [builder], as its quiz cell does. */
internal object Play {
    fun start(builder: String): ChallengeActivity = open(AppConfigHolder.studyApp.quizCategories.first {
        it.challengeActivityBuilder.javaClass.simpleName == builder + "QuestionChallengeActivityBuilder"
    })

    /** Plays the first quiz of [category]. */
    fun open(category: QuizCategory): ChallengeActivity {
        val intent = QuizIntentHelper.putQuiz(
            Intent(RuntimeEnvironment.getApplication(), LanbeVoActivity::class.java),
            category.quizzes.loadedQuizzes.first()
        )
        val activity = Robolectric.buildActivity(LanbeVoActivity::class.java, intent).setup().get()
        layout(activity)
        idle(1000)
        return activity
    }

    fun layout(activity: ChallengeActivity) {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
    }

    fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** Closes the per-question result panel, which moves on to the next question. */
    fun next(activity: ChallengeActivity) {
        activity.findViewById<View>(R.id.qk_challenge_question_result_study_next_button).performClick()
        idle(1000)
        layout(activity)
        idle(100)
    }

    fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** The pages the MathJax views under [view] were last given. */
    fun pages(view: View): List<String> =
        all(view).filterIsInstance<MathJaxView>().map { shadowOf(it).lastLoadDataWithBaseURL?.data ?: "" }
}
