/*
 * Configures the multiple-choice challenge screen by overriding factory hooks of
 * DefaultChallengeActivityBuilder with word content, explanation-style results, an HTML
 * instruction presenter and a survival parameter picked per category. The class is open, and
 * MathJaxMCQuestionChallengeActivityBuilder replaces its content and result parts while keeping
 * the rest.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import instruction.ChallengeInstructionPresenter
import word.WordQuestionContentViewHolder
import resultcontent.ExplanationResultContentGenerator
import resultcontent.QuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.html.HtmlChallengeInstructionPresenter
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.QuizCategory

/**
 * 選択肢問題
 */
open class MCQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder()
{
	override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder
	{
		return WordQuestionContentViewHolder(challengeActivity)
	}

	override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity):
			QuestionResultContentGenerator
	{
		return ExplanationResultContentGenerator()
	}

	/**
	 * Subclasses such as the MathJax variant inherit this false value unless they override it.
	 */
	override fun isQuestionEffectViewShowOnlyMaru(): Boolean
	{
		return false
	}

	override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam
	{
		// Description-type categories get MC_DESCRIPTION_PARAM, and every other question type
		// falls to MC_WORD_PARAM.
		return if (quizCategory.questionType.isDescription)
			SurvivalChallengeParam.MC_DESCRIPTION_PARAM
		else
			SurvivalChallengeParam.MC_WORD_PARAM
	}

	override fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): ChallengeInstructionPresenter
	{
		return HtmlChallengeInstructionPresenter()
	}
}
