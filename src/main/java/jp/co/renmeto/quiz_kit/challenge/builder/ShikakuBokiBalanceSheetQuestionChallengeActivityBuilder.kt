/*
 * Qualification builder whose only change is the content view from
 * HTMLMCQuestionContentViewHolder.create, which, unlike the vertical and MathJax variants,
 * receives no question-index flag.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.html_mc.HTMLMCQuestionContentViewHolder

open class ShikakuBokiBalanceSheetQuestionChallengeActivityBuilder : ShikakuQuestionChallengeActivityBuilder()
{
	override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder
	{
		return HTMLMCQuestionContentViewHolder.create(challengeActivity)
	}
}
