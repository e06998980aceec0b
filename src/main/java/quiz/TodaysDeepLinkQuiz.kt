/*
 * Wraps another quiz under its own id, keeping the source's name, image and answer count while
 * taking questions from the source in the caller's order. Go-to-top, next button and retry ad are
 * all off, and next, previous and retry return this same wrapper.
 */
package quiz

import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.question.Question

class TodaysDeepLinkQuiz(val sourceQuiz: Quiz) : Quiz(
    sourceQuiz.quizCategory,
    "todays_deep_link_quiz${sourceQuiz.id}",
    sourceQuiz.name,
    "",
    sourceQuiz.imageResID,
    sourceQuiz.answerCount,
    "", emptyList()
) {
    private var gotoTopEnabled = false
    private var retryAdEnabled = false
    private var nextButtonEnabled = false
    /**
     * Recording is on, so a challenge marks the source's questions cleared and challenged.
     */
    override val questionRecordable: Boolean = true

    override fun challengeQuestions(howManyQuiz: Int, randomOrder: Boolean): List<Question> {
        return sourceQuiz.challengeQuestions(howManyQuiz, randomOrder)
    }

    override val hasGotoTopButton: Boolean
        get() = gotoTopEnabled
    override val hasNextButton: Boolean
        get() = nextButtonEnabled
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
