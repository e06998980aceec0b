/*
 * Abstract base for shooter-game challenges, where subclasses supply the content view. The result
 * effect view, the result view's timing value and bookmark availability all branch on the
 * inherited generator's isIconEffectEnabled. The row layout branches on whether the category is
 * description-type, and needsPendingQuestion is set to true.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.view.LayoutInflater
import challenge.QuestionResultEffectBase
import word.WordQuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.EmptyResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.IconQuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.feature.BookmarksFeature

/**
 * シューターゲーム
 */
abstract class ShooterChallengeActivityBuilder : DefaultChallengeActivityBuilder()
{
	override abstract fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder

	override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder
	{
		// 演出あり
		return if (questionResultContentGenerator.isIconEffectEnabled)
		{
			// The second flag comes from isQuestionEffectViewShowOnlyMaru(), which subclasses may
			// override, the third is a fixed true, and the last follows the generator's
			// showsResultDetail().
			IconQuestionResultEffectViewHolder(
					challengeActivity, isQuestionEffectViewShowOnlyMaru(),
					true, questionResultContentGenerator.showsResultDetail())
		}
		// 演出なし
		else
		{
			EmptyResultEffectViewHolder(challengeActivity)
		}
	}

	override fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity,
		questionResultEffectViewHolder: QuestionResultEffectViewHolder): QuestionResultViewHolder
	{
		// The fourth argument is 0 with the icon effect and 300 without it, and the fifth is
		// always 0.
		return QuestionResultEffectBase(challengeActivity, questionResultContentGenerator,
				questionResultEffectViewHolder, when (questionResultContentGenerator.isIconEffectEnabled){
					true -> 0
					false -> 300}, 0)
	}

	override fun bookmarksEnabled(challengeActivity:ChallengeActivity): Boolean
	{
		// A generator without the icon effect disables bookmarks even when the feature is on.
		return BookmarksFeature.isBookmarksEnabled(challengeActivity) && questionResultContentGenerator.isIconEffectEnabled
	}

	override val needsPendingQuestion: Boolean
		get() = true

	override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer
	{
		// A description-type category renders rows with qk_shooter_description_question_row, and
		// any other type uses qk_shooter_word_question_row.
		return WordQuestionCellViewRenderer(LayoutInflater.from(challengeActivity), when (challengeActivity.challenge.quizCategory.questionType.isDescription)
			{
				true -> R.layout.qk_shooter_description_question_row
				false -> R.layout.qk_shooter_word_question_row
			})
	}
}
