package jp.co.renmeto.quiz_kit

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import intents.QuizIntentHelper
import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.LanbeVoActivity
import jp.co.renmeto.quiz_kit.model.Quiz
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The tests' way into the app: a screen opened from the intent that starts it, laid out as on a phone. */
internal object Screens {
    /** Opens the activity [intent] names and lays it out [height] pixels high. */
    fun <T : Activity> open(intent: Intent, height: Int = 1280): T {
        // The class is looked up from the intent's explicit component, so the intent must name
        // one; the `!!` fails on an implicit intent.
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
        layout(activity, height)
        return activity
    }

    /** Opens the challenge screen for [quiz], as a quiz cell does. */
    fun startQuiz(quiz: Quiz): LanbeVoActivity =
        open(QuizIntentHelper.putQuiz(Intent(RuntimeEnvironment.getApplication(), LanbeVoActivity::class.java), quiz))

    /**
     * Measures and lays out the whole window at 720 × [height] pixels, so views have sizes and
     * positions for clicks, isShown checks and drawing.
     */
    fun layout(activity: Activity, height: Int = 1280) {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, height)
    }

    /** [view] and every view under it. */
    fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Runs the main looper's tasks due within [millis] of looper time; with 0 only those already
     * due run.
     */
    fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }
}
