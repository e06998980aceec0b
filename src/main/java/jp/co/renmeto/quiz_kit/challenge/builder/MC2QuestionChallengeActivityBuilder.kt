/*
 * Open base for two-choice challenges. It overrides only the question content holder and inherits
 * everything else from MCQuestionChallengeActivityBuilder;
 * MC2Char1QuestionChallengeActivityBuilder extends it.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import choice.McQuestionContentViewHolder

open class MC2QuestionChallengeActivityBuilder : MCQuestionChallengeActivityBuilder() {

    /**
     * 問題の内容のViewHolderを作成します。
     * @return 問題内容のViewHolder
     */
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        // Layout and option count are chosen together in this one call; the MC2Char1 subclass
        // replaces the whole call and repeats the count of 2.
        return McQuestionContentViewHolder(
            activity = challengeActivity,
            layoutResID = R.layout.qk_challenge_mc2_question_content,
            optionCnt = 2
        )
    }
}
