/*
 * Shared base for qualification builders on top of HTMLMCQuestionChallengeActivityBuilder. It
 * turns the question-index flag on and uses BaseShikakuResultContentGenerator, while subclasses
 * pick the content view.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import resultcontent.QuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.shikaku.BaseShikakuResultContentGenerator

/**
 * 資格問題 共通
 */
open class ShikakuQuestionChallengeActivityBuilder : HTMLMCQuestionChallengeActivityBuilder()
{
	/**
	 * Private, so subclasses read it only through isDescriptionViewRenderQuestionIndex().
	 */
	private val isDescriptionViewRenderQuestionIndex = true

	override fun isDescriptionViewRenderQuestionIndex(): Boolean
	{
		return isDescriptionViewRenderQuestionIndex
	}

	/**
	 * Base generator for qualification results; the MathJax subclass builds the same generator.
	 */
	override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator
	{
		return BaseShikakuResultContentGenerator()
	}
}
