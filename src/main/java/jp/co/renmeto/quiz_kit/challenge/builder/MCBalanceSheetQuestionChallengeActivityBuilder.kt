/*
 * Balance-sheet variant of the HTML multiple-choice builder that replaces only the question
 * content holder. It keeps the parent's HTML result answer view and DefaultResultContentGenerator.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import choice.McQuestionContentViewHolder

class MCBalanceSheetQuestionChallengeActivityBuilder : HTMLMCSimpleQuestionChallengeActivityBuilder() {

    /**
     * 問題の内容のViewHolder作成
     * @param challengeActivity ChallengeActivity
     * @return QuestionContentViewHolder
     */
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        // Six options with the balance-sheet layout, replacing the parent's four-option HTML
        // layout.
        return McQuestionContentViewHolder(
            activity = challengeActivity,
            layoutResID = R.layout.qk_challenge_mc_balance_sheet_question_content,
            optionCnt = 6
        )
    }

}
