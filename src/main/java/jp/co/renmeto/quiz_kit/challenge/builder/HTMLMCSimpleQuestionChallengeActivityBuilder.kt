/*
 * Configures a multiple-choice challenge with HTML question content, and inherits everything it
 * does not override from MCQuestionChallengeActivityBuilder. It builds three parts: the question
 * content holder, the result content generator and the result view holder. The result holder
 * receives this builder, so the answer view it creates can read questionResultContentGenerator
 * back from the builder.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import choice.McQuestionContentViewHolder
import resultcontent.DefaultResultContentGenerator
import resultcontent.QuestionResultContentGenerator

/**
 * HTML内容のMCタイプの問題チャレンジViewの構成要素のビルダークラス
 */
open class HTMLMCSimpleQuestionChallengeActivityBuilder : MCQuestionChallengeActivityBuilder() {

    /**
     * 問題の内容のViewHolderを作成します。
     * @return 問題内容のViewHolder
     */
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        // optionCnt is fixed at 4 for this layout; MCBalanceSheetQuestionChallengeActivityBuilder
        // overrides this method with 6 options and its own layout.
        return McQuestionContentViewHolder(
            activity = challengeActivity,
            layoutResID = R.layout.qk_challenge_html_mc_simple_question_content,
            optionCnt = 4
        )
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator {
        return DefaultResultContentGenerator()
    }

    /**
     * 問題結果の構成要素のViewHolderを作成します。
     */
    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder
    ): QuestionResultViewHolder {
        // Passing this builder lets the holder read builder.questionResultContentGenerator later;
        // the same property is also passed as the fourth argument.
        return HTMLMCSimpleQuestionResultEffectViewHolder(
            challengeActivity,
            questionResultEffectViewHolder,
            this,
            questionResultContentGenerator
        )
    }
}
