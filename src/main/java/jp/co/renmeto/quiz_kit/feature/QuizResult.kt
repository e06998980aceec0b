/*
 * Wraps an outcome as either a typed value or a caught exception.
 */
package jp.co.renmeto.quiz_kit.feature

sealed class QuizResult {
    data class Success<T : Any?>(val data: T) : QuizResult()
    data class Error(val exception: Exception) : QuizResult()
}
