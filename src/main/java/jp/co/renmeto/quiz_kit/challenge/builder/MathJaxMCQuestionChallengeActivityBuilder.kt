/*
 * Derives the MathJax multiple-choice builder from MCQuestionChallengeActivityBuilder. It replaces
 * the content view, result generator and result view with MathJax and keypad versions, and adds a
 * qk_answer answer button. Survival parameters, the instruction presenter and the false effect
 * flag are still inherited from the parent.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import mathjax.KeyPadQuestionResultContentGenerator
import quiz.mathjax.MathJaxTegakiQuestionContent
import quiz.mathjax.MathJaxQuestionResultViewHolder
import resultcontent.QuestionResultContentGenerator
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.AnswerBarButtonItem
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeMenuItem
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder

/**
 * MathJax選択肢問題
 */
class MathJaxMCQuestionChallengeActivityBuilder : MCQuestionChallengeActivityBuilder()
{
	override fun buildQuestionBarButtonItem(challengeActivity:ChallengeActivity): ChallengeMenuItem
	{
		return AnswerBarButtonItem(R.string.qk_answer)
	}

	override fun buildQuestionContentViewHolder(challengeActivity:ChallengeActivity): QuestionContentViewHolder
	{
		return MathJaxTegakiQuestionContent(challengeActivity)
	}

	override fun buildQuestionResultContentGenerator(challengeActivity:ChallengeActivity): QuestionResultContentGenerator
	{
		// Replaces the parent's ExplanationResultContentGenerator with the same shared keypad
		// generator used by the keypad MathJax builder.
		return KeyPadQuestionResultContentGenerator
	}

	override fun buildQuestionResultViewHolder(challengeActivity:ChallengeActivity, questionResultEffectViewHolder:QuestionResultEffectViewHolder): QuestionResultViewHolder
	{
		return MathJaxQuestionResultViewHolder(challengeActivity, questionResultContentGenerator, questionResultEffectViewHolder)
	}

	/**
	 * The match is an exact, case-sensitive comparison of the network's name string, so any other
	 * network or spelling turns the banner off.
	 */
	override fun hasBanner(): Boolean
	{
		// フッタ広告がAdGenerationの場合のみ表示する
		return AppConfigHolder.footerBannerAdSpot.adNetwork.name == "AdGeneration"
	}
}
