/*
 * Keeps every setting of DaimonHTMLMCSplitQuestionChallengeActivityBuilder and replaces only the
 * question content view, building a new ShikakuBokiDaimonSplitContentViewHolder for the activity
 * on each call.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.shikaku.ShikakuBokiDaimonSplitContentViewHolder

class DaimonShikakuBokiShiwakeQuestionChallengeActivityBuilder : DaimonHTMLMCSplitQuestionChallengeActivityBuilder() {

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return ShikakuBokiDaimonSplitContentViewHolder(challengeActivity)
    }
}
