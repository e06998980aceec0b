package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import config.AppConfigHolder

/** Finds, per quiz category, the question with the longest text, to check how it lays out. */
object QuestionRepository {
    /**
     * Categories without questions get no entry; on a tie the first longest question is taken. The
     * title ends with that length.
     */
    fun loadQuestionInfos(context: Context): List<QuestionInfo> =
        AppConfigHolder.studyApp.quizCategories.mapNotNull { category ->
            category.questions.loadedQuestions.maxByOrNull { it.description.length }?.let {
                QuestionInfo("${category.name}: ${it.description.length}", it)
            }
        }
}
