package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.QuizCategory

/**
 * A multiple-choice question whose choices keep their CSV order (e.g. ア, イ, ウ, エ in
 * certification exams) instead of being shuffled.
 */
open class MCOQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : Question(quizCategory, csvArray) {
    /**
     * Without shuffling, getAnswerKinds matches by text. Every choice equal to the answer is
     * marked MARU, and if none matches, all are BATSU.
     */
    override fun isRandomChoices(): Boolean = false

    /**
     * With the order kept the correct choice is not always the first: it is the one equal to the
     * answer column.
     */
    override fun getAnswerKinds(): List<AnswerKind> =
        choices.map { if (it == answer) AnswerKind.MARU else AnswerKind.BATSU }
}
