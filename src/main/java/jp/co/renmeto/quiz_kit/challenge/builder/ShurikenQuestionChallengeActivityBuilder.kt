/*
 * Turns the default challenge builder into the shuriken variant. It supplies the shuriken
 * description string and a ManualQuestionContentViewHolder built from the shuriken content layout
 * and its description view id. The class is open so variants such as the multiple-choice builder
 * can reuse it.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual.ManualQuestionContentViewHolder

open class ShurikenQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {
    override val challengeDescriptionResID: Int = R.string.qk_challenge_description_shuriken

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return ManualQuestionContentViewHolder(challengeActivity,
            R.layout.qk_challenge_shuriken_question_content,
            R.id.qk_challenge_question_description)
    }
}
