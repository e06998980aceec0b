package jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual

import android.widget.TextView
import jp.co.renmeto.quiz_kit.challenge.ResultCellHolder

/**
 * Both views are assigned in bindViews and must be bound before any result is shown.
 */
class ResultCellViewHolder: ResultCellHolder() {
    lateinit var description: TextView
    lateinit var explanation: TextView
}
