package jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual

import android.widget.TextView
import jp.co.renmeto.quiz_kit.challenge.ChallengeResultViewHolder

/**
 * Both views are assigned in setUpViewHolder and must be bound before any result is shown.
 */
class ResultCellViewHolder: ChallengeResultViewHolder() {
    lateinit var description: TextView
    lateinit var explanation: TextView
}
