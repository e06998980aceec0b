package jp.co.renmeto.quiz_kit.types3

import android.content.Intent
import android.os.Looper
import android.view.View
import config.AppConfigHolder
import intents.QuizIntentHelper
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.LanbeVoActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts the first quiz of a sample category in the challenge screen, as its quiz cell does. */
object Quizzes {
    fun start(categoryId: String): LanbeVoActivity {
        val category = AppConfigHolder.studyApp.quizCategories.first { it.id == categoryId }
        val intent = QuizIntentHelper.putQuiz(
            Intent(RuntimeEnvironment.getApplication(), LanbeVoActivity::class.java),
            category.quizzes.loadedQuizzes.first()
        )
        val activity = Robolectric.buildActivity(LanbeVoActivity::class.java, intent).setup().get()
        layout(activity)
        idle(1000)
        return activity
    }

    fun layout(activity: LanbeVoActivity) {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
    }

    fun idle(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** Closes the per-question result panel, which moves on to the next question. */
    fun next(activity: LanbeVoActivity) {
        activity.findViewById<View>(R.id.qk_challenge_question_result_study_next_button).performClick()
        idle(1000)
        layout(activity)
        idle(100)
    }
}
