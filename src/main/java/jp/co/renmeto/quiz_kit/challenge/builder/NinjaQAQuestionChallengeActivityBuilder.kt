/*
 * Abstract base for text question-and-answer challenges. Subclasses supply only the content view,
 * while this class fixes the answer button, result generator, icon result effect, correct-answer
 * sound player and result promoter. After a challenge, a dedicated result view is built only when
 * an ad is available, the challenge is cleared with more left, and the default promoter would not
 * show.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import challenge.QuestionResultEffectBase
import resultcontent.QuestionResultContentGenerator
import resultcontent.ResultContentGeneratorProvider
import app.challenge.sound.CorrectSoundListener
import jp.co.renmeto.quiz_kit.challenge.AnswerBarButtonItem
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeMenuItem
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer
import jp.co.renmeto.quiz_kit.challenge.IconQuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultPromoter
import jp.co.renmeto.quiz_kit.challenge.result.DefaultChallengeResultPromoter
import jp.co.renmeto.quiz_kit.challenge.result.QAQuestionChallengeResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.result.ResultViewBuilder

/**
 * 忍者テキスト問題
 */
abstract class NinjaQAQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder()
{
	override fun buildQuestionBarButtonItem(challengeActivity:ChallengeActivity) : ChallengeMenuItem
	{
		return AnswerBarButtonItem()
	}

	override abstract fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder

	override fun buildQuestionResultContentGenerator(challengeActivity:ChallengeActivity): QuestionResultContentGenerator
	{
		return ResultContentGeneratorProvider.provide()
	}

	override fun buildQuestionResultViewHolder(challengeActivity:ChallengeActivity, questionResultEffectViewHolder:QuestionResultEffectViewHolder): QuestionResultViewHolder
	{
		// The questionResultEffectViewHolder argument is ignored. A new icon effect holder with
		// flags true, false, false is built instead, and the fixed values 1000 and 2000 go to
		// QuestionResultEffectBase.
		return QuestionResultEffectBase(challengeActivity, questionResultContentGenerator, IconQuestionResultEffectViewHolder(challengeActivity, true, false, false), 1000, 2000)
	}

	override fun buildChallengeMusicPlayer(challengeActivity:ChallengeActivity) : ChallengeSoundPlayer
	{
		return CorrectSoundListener()
	}

	override fun buildChallengeResultPromoter(challengeActivity:ChallengeActivity): ChallengeResultPromoter
	{
		return DefaultChallengeResultPromoter()
	}

	override fun buildChallengeResultViewHolder(challengeActivity:ChallengeActivity): ResultViewBuilder?
	{
		if (challengeActivity.nextWallActionExecutor.hasAd())
		{
			// Elvis binds tighter than &&, so this reads (isClear, or false when result is null)
			// && not last. For example, a cleared non-final challenge gives true, while a null
			// result gives false.
			val hasNext = challengeActivity.challenge.result?.isClear ?: false && !challengeActivity.challenge.isLastChallenge
			if (hasNext && !DefaultChallengeResultPromoter().shouldShow(challengeActivity))
			{
				return QAQuestionChallengeResultViewHolder(challengeActivity)
			}
		}
		return null
	}
}
