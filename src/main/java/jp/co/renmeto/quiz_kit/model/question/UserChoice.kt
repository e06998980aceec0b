/*
 * Holds one answer: the question, its judged AnswerKind and the raw input. A timeout gives
 * TIMEOVER with an empty input.
 */
package jp.co.renmeto.quiz_kit.model.question

open class UserChoice(val question: Question, val answerKind: AnswerKind, val userInput: String) {
    companion object {
        @JvmStatic
        fun createTimeoverChoice(question: Question): UserChoice {
            return UserChoice(question, AnswerKind.TIMEOVER, "")
        }
    }
}
