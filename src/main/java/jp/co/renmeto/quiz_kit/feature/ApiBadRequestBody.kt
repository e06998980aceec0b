package jp.co.renmeto.quiz_kit.feature

/**
 * StudyCast API の 400 応答の本文 ({"code": …, "message": …})
 */
data class ApiBadRequestBody(val code: Int?, val message: String?)
