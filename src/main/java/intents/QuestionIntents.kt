package intents

import android.content.Intent
import jp.co.renmeto.quiz_kit.model.GalleryDataSource
import jp.co.renmeto.quiz_kit.model.QuizCategoryQuestionsGalleryDataSource
import jp.co.renmeto.quiz_kit.model.question.Question

/** Carries a question of a category (and so its gallery) to another screen. */
object QuestionIntents {
    private const val QUESTION_ID = "jp.co.renmeto.quiz_kit.question_id"

    fun putQuestion(intent: Intent, question: Question): Intent =
        CategoryIntents.putQuizCategory(intent, question.quizCategory).putExtra(QUESTION_ID, question.id)

    fun getGalleryDataSource(intent: Intent): GalleryDataSource {
        val category = CategoryIntents.getQuizCategory(intent)
        val id = intent.getStringExtra(QUESTION_ID)
        return QuizCategoryQuestionsGalleryDataSource(category.questions, category.questions.loadedQuestions.find { it.id == id })
    }
}
