package intents

import android.content.Intent
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * Carries a question to another screen by its category and its id, and finds it again in the
 * loaded model.
 */
object QuestionIntentReader {
    const val EXTRA_QUESTION_ID = "jp.co.renmeto.quiz_kit.question_id"

    fun putQuestion(intent: Intent, question: Question): Intent {
        CategoryIntents.putQuizCategory(intent, question.quizCategory)
        return intent.putExtra(EXTRA_QUESTION_ID, question.id)
    }

    /**
     * A missing id, or one not among the loaded questions of its category, throws
     * NoSuchElementException.
     */
    fun read(intent: Intent): Question {
        val id = intent.getStringExtra(EXTRA_QUESTION_ID)
        return CategoryIntents.getQuizCategory(intent).questions.loadedQuestions.first { it.id == id }
    }
}
