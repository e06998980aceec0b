/*
 * Wraps another quiz under its own id with the source's name, image and answer count, drawing its
 * questions from the source. It records no question progress, shows the go-to-top button, hides
 * next and retry ad, and returns itself for next, previous and retry.
 */
package quiz

import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.question.Question

class TodaysRecommendedQuiz(val sourceQuiz: Quiz) : Quiz(
    sourceQuiz.quizCategory,
    "todays_recommended_quiz_${sourceQuiz.id}",
    sourceQuiz.name,
    "",
    sourceQuiz.imageResID,
    sourceQuiz.answerCount,
    "", emptyList()
) {
    override val questionRecordable: Boolean = false
    override fun challengeQuestions(howManyQuiz: Int, randomOrder: Boolean): List<Question> {
        // Always asks for random order, whatever the caller passes.
        return sourceQuiz.challengeQuestions(howManyQuiz, true)
    }

    override val hasGotoTopButton: Boolean = true
    private var nextButtonEnabled = false
    override val hasNextButton: Boolean
        get() = nextButtonEnabled
    private var retryAdEnabled = false
    override val hasRetryAd: Boolean
        get() = retryAdEnabled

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
