package jp.co.renmeto.quiz_kit.types1

import jp.co.renmeto.quiz_kit.Screens
import android.view.View
import android.webkit.WebView
import android.widget.Button
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.model.QuizCategory
import org.robolectric.Shadows.shadowOf

/** Plays the first quiz of the sample category whose column 6 names a builder. */
internal object ChallengePlay {

    fun category(builder: String): QuizCategory = AppConfigHolder.studyApp.quizCategories.first {
        it.challengeActivityBuilder.javaClass.simpleName == builder + "QuestionChallengeActivityBuilder"
    }

    fun start(builder: String): ChallengeActivity {
        val activity = Screens.startQuiz(category(builder).quizzes.loadedQuizzes.first())
        idle()
        return activity
    }

    fun idle(millis: Long = 0) = Screens.idle(millis)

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

    fun all(view: View): List<View> = Screens.all(view)

    fun html(webView: WebView): String = shadowOf(webView).lastLoadDataWithBaseURL?.data ?: ""
}
