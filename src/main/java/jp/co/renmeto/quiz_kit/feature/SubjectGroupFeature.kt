package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.Quiz
import java.util.Calendar
import kotlin.random.Random

/**
 * Today's recommended quiz on the subject group screen (qk_feature_todays_recommended_enabled).
 */
object SubjectGroupFeature {

    fun isTodaysRecommendedEnabled(context: Context): Boolean =
        context.resources.getBoolean(R.bool.qk_feature_todays_recommended_enabled)

    /**
     * The quizzes that still have uncleared questions, in an order that changes once a day.
     */
    fun recommendedQuizzes(context: Context): List<Quiz> {
        val today = Calendar.getInstance()
        // Day of year is at most 366, so every day gives its own seed and calls on the same day
        // get the same order. Quizzes with every question cleared are left out.
        val seed = today.get(Calendar.YEAR) * 1000 + today.get(Calendar.DAY_OF_YEAR)
        return AppConfigHolder.studyApp.quizCategories
            .flatMap { it.quizzes.loadedQuizzes }
            .filter { it.clearedQuestionsCount < it.questionsCount }
            .shuffled(Random(seed))
    }
}
