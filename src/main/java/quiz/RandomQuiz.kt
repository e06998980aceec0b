/*
 * Offers a quiz whose questions come from one randomly picked quiz of its category. It records
 * neither question nor quiz progress, hides the next button but keeps the retry ad, and returns
 * itself for next, previous and retry.
 */
package quiz

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.question.Question

open class RandomQuiz(
    context: Context,
    quizCategory: QuizCategory,
) : Quiz(
    quizCategory,
    "Random_QUIZ_${quizCategory.id}",
    context.getString(R.string.qk_study_object_random_quiz),
    "",
    R.drawable.qk_challenge_list_test_quiz,
    1,
    "",
    emptyList()
) {
    override val shortName: String = context.getString(R.string.qk_study_object_random_quiz)
    override val questionRecordable: Boolean = false
    override val quizRecordable: Boolean = false

    override fun challengeQuestions(howManyQuiz: Int, randomOrder: Boolean): List<Question> {
        // Picks anew on each call, so every challenge may use a different quiz; no pick gives an
        // empty list.
        return quizCategory.quizzes.random()?.challengeQuestions(howManyQuiz, randomOrder) ?: emptyList()
    }

    private var nextButtonEnabled = false
    override val hasNextButton: Boolean
        get() = nextButtonEnabled
    private val retryAdEnabled = true
    override val hasRetryAd: Boolean
        get() = retryAdEnabled

    /**
     * Returning itself means a next or retry challenge draws a new random quiz.
     */
    override fun nextQuiz(): Quiz {
        return this
    }

    override fun prevQuiz(): Quiz {
        return this
    }

    override fun sameQuiz(): Quiz {
        return this
    }

}
