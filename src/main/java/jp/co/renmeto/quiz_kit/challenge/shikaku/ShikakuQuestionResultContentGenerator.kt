/*
 * Shows the answer of a 仕訳 result as a 借方/貸方 table; the 正解 heading and the other parts come from
 * BaseShikakuResultContentGenerator.
 */
package jp.co.renmeto.quiz_kit.challenge.shikaku

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/**
 * 仕訳問題の結果: the answer "debit / credit" is shown as a two-column journal entry.
 */
internal class ShikakuQuestionResultContentGenerator : BaseShikakuResultContentGenerator() {

    override fun getDescriptionAnswer(context: Context, userChoice: UserChoice): String {
        // For example, "現金 / 売上" gives 現金 and 売上. An answer without a slash leaves the credit cell
        // empty, and any parts after a second slash are dropped.
        val sides = userChoice.question.answer.split("/").map { it.trim() }
        return "<table class=\"qk_shiwake\"><tr><th>借方</th><th>貸方</th></tr>" +
            "<tr><td>${sides.getOrElse(0) { "" }}</td><td>${sides.getOrElse(1) { "" }}</td></tr></table>"
    }
}
