/*
 * Runs the question panel of the shooter challenge: it lays out the question description for the
 * category's question type, shows a per-question index image, and slides the user input view out
 * and back in between questions. onChallengeBound picks the Tall or Normal resource set and arms
 * firstQuestion. onQuestionChanged then shows the input and enables it either at once, for the
 * first question, or after a 500 ms slide in from the right; both paths end in
 * postResumeChallenge. onUserChoice disables input, and onFinishing slides the input out to the
 * left before handing over to the base class. The input view also serves as resultContent, so the
 * base class works on the same view.
 */
package jp.co.renmeto.quiz_kit.challenge.shooter

import android.graphics.Bitmap
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeQuestionContent
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService

abstract class ShooterQuestionContentViewHolder(challengeActivity: ChallengeActivity, layoutId: Int, wordTextViewId: Int) : QuestionContentViewHolder(challengeActivity, layoutId, wordTextViewId, 0), ChallengeQuestionContent {

	/**
	 * One image per question index 0..9; bindChallenge ignores any index of 10 or more rather
	 * than reading past this array.
	 */
	private val indexDrawableIds = intArrayOf(
		R.drawable.qk_shooter_challenge_q1,
		R.drawable.qk_shooter_challenge_q2,
		R.drawable.qk_shooter_challenge_q3,
		R.drawable.qk_shooter_challenge_q4,
		R.drawable.qk_shooter_challenge_q5,
		R.drawable.qk_shooter_challenge_q6,
		R.drawable.qk_shooter_challenge_q7,
		R.drawable.qk_shooter_challenge_q8,
		R.drawable.qk_shooter_challenge_q9,
		R.drawable.qk_shooter_challenge_q10,
	)

	/**
	 * init casts this view to AnimatedButtonView, so the layout must give this id a view of that
	 * type, or construction throws ClassCastException.
	 */
	protected val userInputView: View = contentContainer.findViewById(R.id.qk_challenge_question_user_input)
	private val indexImageView: ImageView = contentContainer.findViewById(R.id.qk_challenge_question_index)

	// The first question after binding is shown without the slide-in animation
	private var firstQuestion : Boolean = false

	init {
		resultContent = userInputView as AnimatedButtonView
	}

	/**
	 * Only DESCRIPTION_L gets the Tall set; every other question type, WORD included, uses Normal.
	 */
	private fun getContentType(challenge: Challenge): ContentType {
		return if (challenge.quizCategory.questionType == QuestionType.DESCRIPTION_L) {
			ContentType.Tall
		} else {
			ContentType.Normal
		}
	}

	/**
	 * Always false; this class drives its own slide animations in onFinishing and onQuestionChanged,
	 * and resumes the challenge itself once the input has slid in.
	 */
	override val isFinishOnChallengeLoad: Boolean
		get() = false

	override fun onChallengeBound(challenge: Challenge) {
		super.onChallengeBound(challenge)
		// Set after super.onChallengeBound so the next onQuestionChanged skips the slide-in and enables
		// input at once.
		this.firstQuestion = true

		val type = getContentType(challenge)

		// The text size is chosen apart from the layout set: WORD takes the word size of its type,
		// and every other type takes the description size, so DESCRIPTION_L ends up with the Tall
		// description size.
		val textSizeId = if (challenge.quizCategory.questionType == QuestionType.WORD) {
			type.questionDescriptionWordTextSizeResId
		} else {
			type.questionDescriptionDescriptionTextSizeResId
		}

		val resources = challengeActivity.resources

		val questionView = questionDescriptionView
		// If there is no description view, only the index image margin below is applied.
		if (questionView != null) {
			questionView.setTextSize(textSizeId)
			questionView.setBackgroundResource(type.questionDescriptionBackgroundResId)
			questionView.setPadding(
				resources.getDimensionPixelSize(type.questionDescriptionPaddingLeftResId),
				resources.getDimensionPixelSize(type.questionDescriptionPaddingTopResId),
				resources.getDimensionPixelSize(type.questionDescriptionPaddingRightResId),
				resources.getDimensionPixelSize(type.questionDescriptionPaddingBottomResId),
			)
			questionView.setOffset(resources.getDimensionPixelSize(textSizeId).toFloat(), 0.1f)

			// The cast requires the description view to sit in a RelativeLayout. Height and top
			// margin come from the type, and the other three margins are reset to 0.
			val layoutParams = questionView.getLayoutParams() as RelativeLayout.LayoutParams
			layoutParams.height = resources.getDimensionPixelSize(type.questionDescriptionLayoutHeightResId)
			layoutParams.setMargins(
				0,
				resources.getDimensionPixelSize(type.questionDescriptionMarginTopResId),
				0,
				0
			)
			questionView.setLayoutParams(layoutParams)
		}
		val indexLayoutParams = indexImageView.layoutParams as RelativeLayout.LayoutParams
		indexLayoutParams.setMargins(
			0,
			resources.getDimensionPixelSize(type.questionIndexMarginTopResId),
			0,
			0
		)
		indexImageView.setLayoutParams(indexLayoutParams)

		contentContainer.invalidate()
	}

	override fun onFinishing() {
		// Input is disabled before the 500 ms slide-out so no choice can be made while the view
		// leaves.
		this.userInputView.isEnabled = false

		SoundManager.instance.oggSoundPlayer.play(R.raw.qk_shooter_wind)

		// X goes from 0 to -1 times the view's own width, so the view moves exactly one width to
		// the left with no vertical movement.
		val translateAnimation = TranslateAnimation(
			Animation.RELATIVE_TO_SELF,
			0f,
			Animation.RELATIVE_TO_SELF,
			-1f,
			Animation.RELATIVE_TO_SELF,
			0f,
			Animation.RELATIVE_TO_SELF,
			0f
		)
		translateAnimation.duration = 500L
		translateAnimation.setAnimationListener(object : Animation.AnimationListener {
			override fun onAnimationStart(animation: Animation) {
			}

			// The view is hidden and its animation cleared before moving on, so
			// it does not flash back in its old place.
			override fun onAnimationEnd(animation: Animation) {
				userInputView.visibility = View.INVISIBLE
				userInputView.animation = null
				// The base onFinishing runs only once the slide-out has ended, so the base class's
				// finishing work waits for the animation; super@ reaches the superclass from
				// inside the listener object.
				super@ShooterQuestionContentViewHolder.onFinishing()
			}

			override fun onAnimationRepeat(animation: Animation) {
			}
		})
		this.userInputView.startAnimation(translateAnimation)
	}

	override fun bindChallenge(challenge: Challenge) {
		if (challenge.status.index < 10) {
			// status.index is used as zero-based: index 0 shows the q1 image and index 9 shows
			// q10.
			this.indexImageView.setImageResource(indexDrawableIds[challenge.status.index])
		}
	}

	override fun onUserChoice(challengeService: ChallengeService, userChoice: UserChoice) {
	}

	override fun onQuestionChanged(question: Question) {
		super.onQuestionChanged(question)
		// Made visible again here because onFinishing leaves the view INVISIBLE.
		this.userInputView.visibility = View.VISIBLE

		if (this.firstQuestion) {
			this.firstQuestion = false
			this.userInputView.isEnabled = true
			postResumeChallenge()
			return
		}

		// X goes from 1 times the view's own width to 0, so the view slides in from the right into
		// its laid-out place.
		val translateAnimation = TranslateAnimation(
			Animation.RELATIVE_TO_SELF,
			1f,
			Animation.RELATIVE_TO_SELF,
			0f,
			Animation.RELATIVE_TO_SELF,
			0f,
			Animation.RELATIVE_TO_SELF,
			0f
		)
		translateAnimation.duration = 500L
		translateAnimation.setAnimationListener(object : Animation.AnimationListener {
			override fun onAnimationStart(animation: Animation) {
			}

			override fun onAnimationEnd(animation: Animation) {
				// Input is enabled and the challenge resumed only after the view is back in place,
				// so no choice can land during the slide.
				userInputView.animation = null
				userInputView.isEnabled = true
				postResumeChallenge()
			}

			override fun onAnimationRepeat(animation: Animation) {
			}
		})
		this.userInputView.startAnimation(translateAnimation)
	}

	override fun onUserChoice(challenge: Challenge, userChoice: UserChoice) {
		super.onUserChoice(challenge, userChoice)
		// Stays disabled after a choice until the next onQuestionChanged enables it again.
		this.userInputView.isEnabled = false
	}

	override fun getPreviewBitmap(): Bitmap? {
		return null
	}

	override fun asContentHolder(): ChallengeQuestionContent {
		return this
	}

	/**
	 * Each constant holds resource ids for the description's height, its word and description text
	 * sizes, background, four paddings and top margin, plus the index image's top margin.
	 */
	private enum class ContentType(
		val questionDescriptionLayoutHeightResId: Int,
		val questionDescriptionWordTextSizeResId: Int,
		val questionDescriptionDescriptionTextSizeResId: Int,
		val questionDescriptionBackgroundResId: Int,
		val questionDescriptionPaddingLeftResId: Int,
		val questionDescriptionPaddingTopResId: Int,
		val questionDescriptionPaddingRightResId: Int,
		val questionDescriptionPaddingBottomResId: Int,
		val questionDescriptionMarginTopResId: Int,
		val questionIndexMarginTopResId: Int
	) {
		Tall(
			R.dimen.qk_shooter_challenge_question_description_l_layout_height,
			R.dimen.qk_shooter_challenge_question_description_l_word_textSize,
			R.dimen.qk_shooter_challenge_question_description_l_description_textSize,
			R.drawable.qk_shooter_challenge_question_description_background_l,
			R.dimen.qk_shooter_challenge_question_description_l_layout_paddingLeft,
			R.dimen.qk_shooter_challenge_question_description_l_layout_paddingTop,
			R.dimen.qk_shooter_challenge_question_description_l_layout_paddingRight,
			R.dimen.qk_shooter_challenge_question_description_l_layout_paddingBottom,
			R.dimen.qk_shooter_challenge_question_description_l_layout_marginTop,
			R.dimen.qk_shooter_challenge_question_description_l_index_layout_marginTop
		),
		Normal(
			R.dimen.qk_shooter_challenge_question_description_m_layout_height,
			R.dimen.qk_shooter_challenge_question_description_m_word_textSize,
			R.dimen.qk_shooter_challenge_question_description_m_description_textSize,
			R.drawable.qk_shooter_challenge_question_description_background_m,
			R.dimen.qk_shooter_challenge_question_description_m_layout_paddingLeft,
			R.dimen.qk_shooter_challenge_question_description_m_layout_paddingTop,
			R.dimen.qk_shooter_challenge_question_description_m_layout_paddingRight,
			R.dimen.qk_shooter_challenge_question_description_m_layout_paddingBottom,
			R.dimen.qk_shooter_challenge_question_description_m_layout_marginTop,
			R.dimen.qk_shooter_challenge_question_description_m_index_layout_marginTop
		),
	}

}
