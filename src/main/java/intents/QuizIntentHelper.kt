package intents

import android.content.Context
import android.content.Intent
import jp.co.renmeto.quiz_kit.model.Quiz

/**
 * Carries a quiz to the challenge screen. A quiz of the model is found again by its category and
 * id; a quiz made for one run (today's quiz, a random quiz, ...) is handed over in memory.
 */
object QuizIntentHelper {
    private const val QUIZ_ID = "jp.co.renmeto.quiz_kit.quiz_id"
    private const val HANDOFF_KEY = "jp.co.renmeto.quiz_kit.quiz_handoff"

    /**
     * Keys are counter values as strings ("1", "2", ...), so each putQuiz gets a new key in this
     * process.
     */
    private val handoffs = HashMap<String, Quiz>()
    private var handoffCount = 0

    fun putQuiz(intent: Intent, quiz: Quiz): Intent {
        CategoryIntents.putQuizCategory(intent, quiz.quizCategory)
        intent.putExtra(QUIZ_ID, quiz.id)
        val key = (++handoffCount).toString()
        handoffs[key] = quiz
        return intent.putExtra(HANDOFF_KEY, key)
    }

    fun getQuiz(context: Context, intent: Intent): Quiz {
        // The in-memory quiz wins. If it is gone, as in a new process, the quiz is looked up by
        // category and id, which throws for a quiz not in the model.
        intent.getStringExtra(HANDOFF_KEY)?.let { key -> handoffs[key]?.let { return it } }
        val id = intent.getStringExtra(QUIZ_ID)
        return CategoryIntents.getQuizCategory(intent).quizzes.loadedQuizzes.first { it.id == id }
    }
}
