/*
 * Lets a gallery page through its questions. get and questionsCount give random access, while
 * currentQuestion moves with nextQuestion and prevQuestion, and the has- checks tell whether a
 * move is possible.
 */
package jp.co.renmeto.quiz_kit.model

import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.style.QKStyle

/** The questions a gallery pages through, with a current position. */
interface GalleryDataSource {
    val qkStyle: QKStyle?
    val name: String
    val questionsCount: Int
    fun get(index: Int): Question
    val currentQuestion: Question
    val currentAnswerKind: AnswerKind?
    val isShowAnswerKind: Boolean
    fun hasNextQuestion(): Boolean
    fun hasPrevQuestion(): Boolean
    fun nextQuestion()
    fun prevQuestion()
}
