package intents

import android.content.Intent
import jp.co.renmeto.quiz_kit.model.GalleryDataSource
import jp.co.renmeto.quiz_kit.model.QuizCategoryQuestionsGalleryDataSource

/** Finds the gallery of the question that QuestionIntentReader.putQuestion put in an intent. */
object QuestionIntents {
    fun getGalleryDataSource(intent: Intent): GalleryDataSource {
        val category = CategoryIntents.getQuizCategory(intent)
        val id = intent.getStringExtra(QuestionIntentReader.EXTRA_QUESTION_ID)
        // Unlike read, an unknown or missing id does not throw. The gallery gets a null question
        // instead.
        return QuizCategoryQuestionsGalleryDataSource(category.questions, category.questions.loadedQuestions.find { it.id == id })
    }
}
