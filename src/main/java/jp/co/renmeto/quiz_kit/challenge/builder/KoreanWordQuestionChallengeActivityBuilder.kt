/*
 * Builds a Korean word multiple-choice challenge. Its options are RubyMcOptionButtons with
 * withPinyin false, and DefaultResultContentGenerator produces its results.
 * KoreanWordQuestionResultEffectViewHolder shows the answer.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.html_mc.RubyMcOptionButtons
import resultcontent.DefaultResultContentGenerator
import resultcontent.QuestionResultContentGenerator

class KoreanWordQuestionChallengeActivityBuilder : MCQuestionChallengeActivityBuilder() {

    /**
     * 問題の内容のViewHolderを作成します。
     * @return 問題内容のViewHolder
     */
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        // RubyMcOptionButtons takes no layout or option count here, unlike the
        // McQuestionContentViewHolder used by the other multiple-choice builders.
        return RubyMcOptionButtons(
            challengeActivity = challengeActivity,
            withPinyin = false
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
        // The holder gets this builder to read questionResultContentGenerator when it creates its
        // answer view, and also gets that generator explicitly for its base class.
        return KoreanWordQuestionResultEffectViewHolder(
            challengeActivity,
            questionResultEffectViewHolder,
            this,
            questionResultContentGenerator
        )
    }
}
