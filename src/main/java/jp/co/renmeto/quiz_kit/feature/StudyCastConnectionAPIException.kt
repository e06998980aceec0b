/*
 * Exception carrying two integer codes, statusCode and code, alongside its message.
 */
package jp.co.renmeto.quiz_kit.feature

class StudyCastConnectionAPIException(
    val statusCode: Int,
    val code: Int,
    messsage:String
) : Exception(messsage) {
}
