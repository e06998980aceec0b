package jp.co.renmeto.quiz_kit.challenge.shikaku

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.html_mc.DaimonHTMLMCQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.html_mc.HTMLMCQuestionContentViewHolder

/**
 * 仕訳問題: the transaction as HTML with its index, the candidate journal entries ("debit / credit")
 * in a two-column grid.
 */
class ShikakuBokiShiwakeQuestionContentViewHolder(challengeActivity: ChallengeActivity) :
    HTMLMCQuestionContentViewHolder(
        challengeActivity,
        R.layout.qk_challenge_html_mc_question_content,
        true,
        challengeActivity.resources.getBoolean(R.bool.qk_feature_question_content_tegaki_view_enabled),
        DaimonHTMLMCQuestionContentViewHolder.gridLayoutSetter(2)
    )
