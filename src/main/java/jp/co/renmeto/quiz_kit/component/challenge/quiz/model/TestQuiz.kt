/*
 * A quiz drawn from a parent study object: its id comes from the parent id, and both titles and
 * answerCount cap the parent's question count at 10. Questions are picked at random, navigation
 * returns this same quiz, and answers are not recorded.
 */
package jp.co.renmeto.quiz_kit.component.challenge.quiz.model

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.model.question.Question

open class TestQuiz protected constructor(
    context: Context,
    private val parentStudyObject: StudyObject,
    quizCategory: QuizCategory
) : Quiz(
    quizCategory,
    "TEST_QUIZ_" + parentStudyObject.id,
    context.getString(R.string.qk_study_object_test_quiz, parentStudyObject.questionsCount.coerceAtMost(10)),
    "",
    R.drawable.qk_challenge_list_test_quiz,
    Math.min(parentStudyObject.questionsCount, 10),
    "",
    emptyList()
) {
    override val shortName: String = context.getString(R.string.qk_study_object_test_quiz_br, parentStudyObject.questionsCount.coerceAtMost(10))

    override fun challengeQuestions(count: Int, isOrdered: Boolean): List<Question> {
        // The count argument is replaced by answerCount: a parent with 25 questions yields 10, one
        // with 4 yields 4.
        val count = answerCount
        var idList = ArrayList<String>(count)
        var resultQuestions = ArrayList<Question>(count)
        var loopCount = 0
        val maxLoop = count * 100
        while (resultQuestions.size < count) {
            val question = parentStudyObject.questionAtRandom()!!
            val id = question.id
            // Duplicate ids are rejected until loopCount passes count * 100. After that, repeats
            // are accepted, so the loop still ends when the parent has fewer distinct questions
            // than count.
            if(!idList.contains(id) || maxLoop < loopCount) {
                idList.add(id)
                resultQuestions.add(question)
            }
            loopCount++
        }
        return resultQuestions
    }

    override val questionRecordable: Boolean
        // テストクイズは解いた問題を記録しない
        get() = false
    override val hasRetryAd: Boolean
        get() = true
    override val hasNextButton: Boolean
        get() = false

    override fun nextQuiz(): Quiz {
        return this
    }

    override fun prevQuiz(): Quiz {
        return this
    }

    override fun sameQuiz(): Quiz {
        return this
    }

    companion object
}
