package jp.co.renmeto.quiz_kit.feature

/**
 * StudyCast API のその他のエラー応答の本文 ({"code": …, "message": …})
 */
data class ApiErrorBody(val code: Int?, val message: String?)
