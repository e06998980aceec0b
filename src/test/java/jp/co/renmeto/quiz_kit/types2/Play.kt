package jp.co.renmeto.quiz_kit.types2

import jp.co.renmeto.quiz_kit.Screens
import android.view.View
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.model.QuizCategory
import org.robolectric.Shadows.shadowOf
import quiz.mathjax.MathJaxView

/** Plays the first quiz of the sample category whose column 6 names [builder], as its quiz cell does. */
internal object Play {
    /**
     * For example "Button" picks ButtonQuestionChallengeActivityBuilder. first() throws when no
     * category uses that builder.
     */
    fun start(builder: String): ChallengeActivity = open(AppConfigHolder.studyApp.quizCategories.first {
        it.challengeActivityBuilder.javaClass.simpleName == builder + "QuestionChallengeActivityBuilder"
    })

    /** Plays the first quiz of [category]. */
    fun open(category: QuizCategory): ChallengeActivity {
        // first() throws if the category has no loaded quizzes.
        val activity = Screens.startQuiz(category.quizzes.loadedQuizzes.first())
        // Lets the screen's start-up posts run before the test reads views.
        idle(1000)
        return activity
    }

    fun layout(activity: ChallengeActivity) = Screens.layout(activity)

    fun idle(millis: Long = 0) = Screens.idle(millis)

    /** Closes the per-question result panel, which moves on to the next question. */
    fun next(activity: ChallengeActivity) {
        activity.findViewById<View>(R.id.qk_challenge_question_result_study_next_button).performClick()
        idle(1000)
        // The result panel's removal is laid out before the next question's views are read.
        layout(activity)
        idle(100)
    }

    fun all(view: View): List<View> = Screens.all(view)

    /** The pages the MathJax views under [view] were last given. */
    fun pages(view: View): List<String> =
        all(view).filterIsInstance<MathJaxView>().map { shadowOf(it).lastLoadDataWithBaseURL?.data ?: "" }
}
