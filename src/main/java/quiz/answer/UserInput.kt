/*
 * Collects typed answers into blank cells, one per '?' in the question description, with a cursor
 * choosing the cell that receives input. handleInput routes each key: "C" resets, the arrows move
 * the cursor within bounds, "決定" sets the confirmed flag, and any other text is appended to the
 * current cell. answerText joins the cells, judge compares that with the question's answer, and
 * getDisplayCells marks the cursor cell for display.
 */
package quiz.answer

import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * 解答欄へのユーザ入力を処理する
 */
class UserInput (private val question: Question ) {
    private val cells: MutableList<String>

    init {
        // One empty cell per '?' character, e.g. a description "x=? y=?" gives two cells.
        cells = MutableList(question.description.count { it in "?" }) { "" }
    }

    private fun appendToCell(s: String) {
        cells[cursor] = cells[cursor] + s
    }

    /**
     * Index into cells; moveLeft and moveRight keep it within 0..cells.size-1.
     */
    private var cursor = 0

    private fun moveRight() {
        if (cursor < cells.size - 1) {
            cursor++
        }
    }

    private fun moveLeft() {
        if (cursor > 0) {
            cursor--
        }
    }

    private var confirmed = false

    private fun confirm() {
        confirmed = true
    }

    /**
     * Clears cells and cursor but leaves confirmed as it was.
     */
    fun reset() {
        clearCells()
        cursor = 0
    }

    fun clearCells() {
        for(i in cells.indices) {
            cells[i] = ""
        }
    }

    fun judge(): AnswerKind {
        // Exact string match on the joined cells, e.g. cells "3" and "5" compare "3;5" with the
        // answer.
        return if (answerText == question.answer) AnswerKind.MARU else AnswerKind.BATSU
    }

    fun getDisplayCells(): List<String> {
        // A lone cell is returned without the cursor brackets.
        if(cells.size == 1){
            return cells
        }

        return cells.mapIndexed { i,s ->

            if(i == cursor){
                //カーソル位置のセルは [] で囲み、空の場合は "?" を表示する
                "[${if(s.isEmpty()) "?" else s}]"
            }else{
                s
            }
        }
    }

    fun getConfirmed(): Boolean {
        return confirmed
    }

    val answerText: String get() = cells.joinToString(";")

    fun handleInput(input: String){
        when(input) {
            "C" -> reset()
            "←" -> moveLeft()
            "→" -> moveRight()
            "決定" -> confirm()
            else -> appendToCell(input)
        }
    }
}
