/*
 * Shows a maru or batsu icon for a manual answer and raises it above its siblings.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual

import android.view.View
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.IconQuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserChoice

class ManualResultEffectViewHolder(
    activity: ChallengeActivity,
    onlyMaru: Boolean,
    summary: Boolean,
    shouldHideAnimation: Boolean
) : IconQuestionResultEffectViewHolder (
    activity,
    onlyMaru,
    summary,
    shouldHideAnimation
) {

    override fun showResult(challenge: Challenge, userChoice: UserChoice) {
        with(iconView) {
            setImageResource(when(userChoice.answerKind) {
                // A correct answer uses the alternate maru drawable only when the challenge status
                // index is 4; any other answer kind gets batsu.
                AnswerKind.MARU -> { if (challenge.status.index == 4) R.drawable.qk_answer_maru_1 else R.drawable.qk_answer_maru }
                else -> R.drawable.qk_answer_batsu
            })
            visibility = View.VISIBLE
            // Keeps the icon above sibling views added later to the same parent.
            bringToFront()
        }
    }
}
