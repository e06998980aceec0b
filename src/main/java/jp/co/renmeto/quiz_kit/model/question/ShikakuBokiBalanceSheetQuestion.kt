/*
 * Replaces the CSV choices with a fixed list of six balance-sheet categories shared by every
 * instance, and inherits everything else from MCOQuestion.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.QuizCategory

class ShikakuBokiBalanceSheetQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : MCOQuestion(quizCategory, csvArray) {
    companion object {
        val CHOICES = listOf("資産", "費用", "負債", "純資産", "収益", "その他")
    }

    override val choices: List<String>
        get() = CHOICES
}
