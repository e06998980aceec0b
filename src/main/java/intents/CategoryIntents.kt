package intents

import android.content.Intent
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.model.QuizCategory

/**
 * Carries a quiz category to another screen by its id (under the category's
 * intentSerialIDName) and finds it again in the loaded model.
 */
object CategoryIntents {

    fun putQuizCategory(intent: Intent, quizCategory: QuizCategory): Intent =
        intent.putExtra(quizCategory.intentSerialIDName, quizCategory.id)

    /**
     * With no category in the intent (the first screen of an app without subjects) this is the
     * app's first category.
     */
    fun getQuizCategory(intent: Intent): QuizCategory {
        val categories = AppConfigHolder.studyApp.quizCategories
        // The key is read from the first category, so an id is found only if it was put under that
        // same extra name.
        val id = intent.getStringExtra(categories.first().intentSerialIDName)
            ?: return categories.first()
        // An id that matches no loaded category throws NoSuchElementException.
        return categories.first { it.id == id }
    }

    /**
     * Same as getQuizCategory.
     */
    fun getCategory(intent: Intent): QuizCategory = getQuizCategory(intent)
}
