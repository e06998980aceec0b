/*
 * Wraps one question as a Quiz whose id is "specified_quiz_" plus the question id. It takes the
 * category's name and the question's description, with no image and an answer count of 1.
 */
package jp.co.renmeto.quiz_kit.model

import jp.co.renmeto.quiz_kit.model.question.Question

/** A one-question quiz started from the debug settings; nothing it answers is recorded. */
class SpecifiedQuiz private constructor(question: Question) : Quiz(
    question.quizCategory, "specified_quiz_" + question.id, question.quizCategory.name,
    question.description, 0, 1, "", listOf(question)
) {
    override val questionRecordable: Boolean get() = false
    override val quizRecordable: Boolean get() = false
    override val hasNextButton: Boolean get() = false
    /**
     * Neither direction leads anywhere, matching the hidden next button.
     */
    override fun nextQuiz(): Quiz? = null
    override fun prevQuiz(): Quiz? = null

    companion object {
        fun makeSpecifiedQuizFrom(question: Question): SpecifiedQuiz = SpecifiedQuiz(question)
    }
}
