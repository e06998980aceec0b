/*
 * Qualification builder that changes only the content view. The view is built by createVertical
 * with the standard HTML multiple-choice layout and the inherited true question-index flag, and
 * the result generator comes from the Shikaku base.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.html_mc.HTMLMCQuestionContentViewHolder

open class ShikakuVerticalQuestionChallengeActivityBuilder : ShikakuQuestionChallengeActivityBuilder()
{
	override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder
	{
		return HTMLMCQuestionContentViewHolder.createVertical(challengeActivity, R.layout.qk_challenge_html_mc_question_content, isDescriptionViewRenderQuestionIndex())
	}
}
