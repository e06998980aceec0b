package jp.co.renmeto.quiz_kit.challenge.shikaku

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.html_mc.DaimonHTMLMCQuestionContentViewHolder

/**
 * Bookkeeping daimon: the passage (often a table) in its own pane, the short account choices in
 * rows of three.
 */
class ShikakuBokiDaimonSplitContentViewHolder(challengeActivity: ChallengeActivity) :
    DaimonHTMLMCQuestionContentViewHolder(challengeActivity, true, 3)
