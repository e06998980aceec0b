/*
 * Extends HTMLMCQuestionChallengeActivityBuilder directly rather than
 * ShikakuQuestionChallengeActivityBuilder. It therefore repeats the true question-index flag
 * itself, and adds its own description string, content view and
 * ShikakuQuestionResultContentGenerator.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import resultcontent.QuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.shikaku.ShikakuBokiShiwakeQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.shikaku.ShikakuQuestionResultContentGenerator

class ShikakuBokiShiwakeQuestionChallengeActivityBuilder : HTMLMCQuestionChallengeActivityBuilder()
{
	/**
	 * Private copy of the Shikaku base's flag, needed because this class does not inherit that
	 * base. It is always true.
	 */
	private val isDescriptionViewRenderQuestionIndex = true
	override val challengeDescriptionResID = R.string.qk_challenge_description_shikaku_boki_shiwake

	override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder
	{
		return ShikakuBokiShiwakeQuestionContentViewHolder(challengeActivity)
	}

	override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator
	{
		// A different generator from the BaseShikakuResultContentGenerator used by the other
		// Shikaku builders.
		return ShikakuQuestionResultContentGenerator()
	}

	override fun isDescriptionViewRenderQuestionIndex(): Boolean
	{
		return isDescriptionViewRenderQuestionIndex
	}
}
