/*
 * Builds a kanbun challenge on top of ShurikenQuestionChallengeActivityBuilder. It takes the
 * parent's question content holder and changes only its background. It replaces the result effect
 * with an IconQuestionResultEffectViewHolder that hides itself automatically.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.graphics.Color

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.IconQuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder

/**
 * showSingleIcon follows isQuestionEffectViewShowOnlyMaru(), which this class does not override,
 * so it keeps whatever the parent builder returns.
 */
class KanbunQuestionChallengeActivityBuilder : ShurikenQuestionChallengeActivityBuilder() {

    /**
     * 問題の内容のViewHolder作成
     * @param challengeActivity ChallengeActivity
     * @return QuestionContentViewHolder
     */
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        // Keeps the parent's view holder and only paints its view white.
        return super.buildQuestionContentViewHolder(challengeActivity)
            .apply {
                // The color is applied after the parent has built the holder, so any background
                // the parent's layout gave contentContainer is overwritten.
                this.contentContainer.setBackgroundColor(Color.WHITE)
            }
    }

    /**
     * 問題結果演出Viewの構成要素のViewHolder作成。
     * @param challengeActivity ChallengeActivity
     * @return QuestionResultEffectViewHolder
     */
    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder =
        IconQuestionResultEffectViewHolder(
            challengeActivity = challengeActivity,
            showSingleIcon = isQuestionEffectViewShowOnlyMaru(),
            showNextButton = questionResultContentGenerator.resultSummary(),
            autoHide = true
        )
}
