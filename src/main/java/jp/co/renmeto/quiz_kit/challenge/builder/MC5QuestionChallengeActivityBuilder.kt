/*
 * Five-choice builder that changes both the question list rows and the question content. Rows use
 * WordQuestionCellViewRenderer with the qk_mc5_question_row layout, and the content holder uses
 * the mc5 layout with five options. Sound, result generation and result views are inherited from
 * MCQuestionChallengeActivityBuilder.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.view.LayoutInflater

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import choice.McQuestionContentViewHolder
import word.WordQuestionCellViewRenderer

// MC5クイズ
class MC5QuestionChallengeActivityBuilder : MCQuestionChallengeActivityBuilder() {

    /**
     * 問題行のセルViewの構成要素のViewHolderを作成します。
     * MC5用の行ViewのXMLを使い、QuestionCellViewRendererのViewHolderを作成します。
     *
     * @return QuestionCellViewRenderer
     */
    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer
            = WordQuestionCellViewRenderer(
        inflater = LayoutInflater.from(challengeActivity),
        questionRowLayoutResId = R.layout.qk_mc5_question_row
    )

    /**
     * 問題の内容のViewHolderを作成します。
     * MC5チャレンジの場合のレイアウトファイルIDを用いてViewHolderを作成します。
     * ViewHolderのボタン数は5
     *
     * @return 問題内容のViewHolder
     */
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        // This is the same McQuestionContentViewHolder class the other multiple-choice builders
        // use; only the layout ID and option count change.
        return McQuestionContentViewHolder(
            activity = challengeActivity,
            layoutResID = R.layout.qk_challenge_mc5_question_content,
            optionCnt = 5
        )
    }
}
