/*
 * Configures a kanji-reading challenge that shares three things with the manual variant:
 * ResultRowRenderer, ManualQuestionContentViewHolder and SurvivalChallengeParam.NORMAL_PARAM. It
 * uses its own question layout. It does not override sound, result generation or result views, so
 * those come from DefaultChallengeActivityBuilder.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.view.LayoutInflater

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual.ResultRowRenderer
import jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual.ManualQuestionContentViewHolder

/**
 * challengeDescriptionResID is a stored override here rather than the getter used by the manual
 * builder, but both resolve to the shuriken description string.
 */
class KanjiYomiQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {

    /** 問題説明文IDのリソースID */
    override val challengeDescriptionResID = R.string.qk_challenge_description_shuriken

    /**
     * 問題行のセルViewの構成要素のViewHolderを作成します。
     * @return QuestionCellViewRenderer
     */
    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer
            = ResultRowRenderer(LayoutInflater.from(challengeActivity))

    /**
     * 問題の内容のViewHolderを作成します。
     * @return 問題内容のViewHolder
     */
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity):
            QuestionContentViewHolder {
        // This is the same holder class as the manual builder and uses the same description view
        // ID; only the layout, qk_challenge_kanji_yomi_question_content, differs.
        return ManualQuestionContentViewHolder(
                activity = challengeActivity,
                layoutResID = R.layout.qk_challenge_kanji_yomi_question_content,
                questionDescriptionResID = R.id.qk_challenge_question_description
            )
    }

    /**
     * チャレンジパラメータを作成します。
     * @return チャレンジパラメータ
     */
    override fun survivalChallengeParam(quizCategory: QuizCategory) =
        SurvivalChallengeParam.NORMAL_PARAM
}
