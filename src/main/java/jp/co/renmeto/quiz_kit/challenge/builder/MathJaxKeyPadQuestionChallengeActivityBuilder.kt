/*
 * Builds a MathJax challenge answered through a keypad. It uses an answer button labelled by
 * qk_answer, no question cell rendering, MathJax content and result views, and the keypad result
 * generator. Bookmarks depend on both the feature switch and the challenge having answer
 * explanations, banners are off, and every category shares one survival parameter.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import mathjax.KeyPadQuestionResultContentGenerator
import quiz.mathjax.MathJaxQuestionResultViewHolder
import app.challenge.mathjax.MathJaxQuestionViewHolder
import resultcontent.QuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.AnswerBarButtonItem
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeMenuItem
import jp.co.renmeto.quiz_kit.challenge.EmptyCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.feature.BookmarksFeature
import jp.co.renmeto.quiz_kit.model.QuizCategory

/**
 * MathJax問題 キーパッド使用版
 */
class MathJaxKeyPadQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder()
{
	override fun buildQuestionBarButtonItem(challengeActivity:ChallengeActivity): ChallengeMenuItem
	{
		return AnswerBarButtonItem(R.string.qk_answer)
	}

	override fun buildQuestionCellViewRenderer(challengeActivity:ChallengeActivity): QuestionCellViewRenderer
	{
		// Referenced without construction, so every call hands back the same renderer instance.
		return EmptyCellViewRenderer
	}

	override fun buildQuestionContentViewHolder(challengeActivity:ChallengeActivity): QuestionContentViewHolder
	{
		return MathJaxQuestionViewHolder(challengeActivity)
	}

	override fun buildQuestionResultContentGenerator(challengeActivity:ChallengeActivity): QuestionResultContentGenerator
	{
		return KeyPadQuestionResultContentGenerator
	}

	override fun buildQuestionResultViewHolder(challengeActivity:ChallengeActivity, questionResultEffectViewHolder:QuestionResultEffectViewHolder): QuestionResultViewHolder
	{
		// Passes the inherited questionResultContentGenerator property rather than calling
		// buildQuestionResultContentGenerator again, so the result view shares whatever generator
		// that property holds at this point.
		return MathJaxQuestionResultViewHolder(challengeActivity, questionResultContentGenerator, questionResultEffectViewHolder)
	}

	override fun bookmarksEnabled(challengeActivity:ChallengeActivity): Boolean
	{
		// Both conditions must hold. With the feature off, && short-circuits and
		// hasAnswerExplanation is never read. A challenge without explanations disables bookmarks
		// even when the feature is on.
		return BookmarksFeature.isBookmarksEnabled(challengeActivity) && challengeActivity.challenge.hasAnswerExplanation
	}

	override fun hasBanner(): Boolean
	{
		return false
	}

	override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam
	{
		return SurvivalChallengeParam.KANJI_KAKI_PARAM
	}
}
