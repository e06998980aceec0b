/*
 * Opens LanbeVoActivity with the quiz written into its intent by QuizIntentHelper, and accepts any
 * Context, not only an Activity.
 */
package jp.co.renmeto.quiz_kit.activity

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import intents.QuizIntentHelper
import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.LanbeVoActivity
import jp.co.renmeto.quiz_kit.model.Quiz

/**
 * Opens the challenge screen for a quiz.
 */
object QuizLauncher {

    fun start(context: Context, quiz: Quiz) {
        val intent = QuizIntentHelper.putQuiz(Intent(context, LanbeVoActivity::class.java), quiz)
        // A non-Activity context has no task to start the screen in, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * This is the same as start; a FragmentActivity is always an Activity, so no flag is added.
     */
    fun startQuiz(activity: FragmentActivity, quiz: Quiz) {
        start(activity, quiz)
    }
}
