/*
 * Same setup as the other Daimon split builder: inherits everything from
 * DaimonHTMLMCSplitQuestionChallengeActivityBuilder and supplies only a
 * ShikakuBokiDaimonSplitContentViewHolder as the question content view.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.shikaku.ShikakuBokiDaimonSplitContentViewHolder

class DaimonTableInputQuestionChallengeActivityBuilder : DaimonHTMLMCSplitQuestionChallengeActivityBuilder() {

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return ShikakuBokiDaimonSplitContentViewHolder(challengeActivity)
    }
}
