/*
 * Shows one multiple-choice option as a text tile that is placed by its centre and accepts a
 * single answer tap. showChoice sets the neutral background and fits the description text into the
 * tile. The touch listener accepts the first press while touch is enabled, marks the tile
 * answered, swaps in a right or wrong background with sounds, and then calls onChoiceTouched.
 * showAt recentres the tile and clears the answered flag so the tile can be tapped again.
 */
package jp.co.renmeto.quiz_kit.challenge.shooter

import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import app.util.LayoutDimens
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.MCUserChoice
import jp.co.renmeto.quiz_kit.view.FontFitTextView
import config.AppConfigHolder
import choice.ChoiceViewHolder

class ChoiceTextViewHolder(view: RelativeLayout, viewId: Int) : ChoiceViewHolder(view) {

	/**
	 * The configured challenge typeface replaces the layout's typeface only when one is set; when
	 * it is null, the typeface from the layout stays.
	 */
	private val descriptionView = view.findViewById<FontFitTextView>(viewId).apply {
		val typeface = AppConfigHolder.challengeTextTypeFace
		if (typeface != null) {
			this.setTypeface(typeface)
		}
	}

	/**
	 * Set by the first accepted press and cleared only by showAt or setAnswered(false); while it
	 * is true, later presses are ignored.
	 */
	private var answered: Boolean = false

	override fun bindChallenge(challenge: Challenge) {
	}

	override fun clearState() {
	}

	override fun showChoice(userChoice: MCUserChoice) {
		getView().setBackgroundResource(R.drawable.qk_shooter_challenge_choice_background)
		LayoutDimens.setFitText(this.descriptionView, userChoice.description)
	}

	override fun attachTouchListener() {
		getView().setOnTouchListener(object : View.OnTouchListener {
			override fun onTouch(v: View, event: MotionEvent): Boolean {
				// Only press-down counts, so one tap is handled once and not again on move or
				// release.
				if (event.action != MotionEvent.ACTION_DOWN) {
					return false
				}
				if (!isTouchEnabled()) {
					return false
				}
				if (isAnswered()) {
					return false
				}
				setAnswered(true)
				// A choice that is neither MARU nor BATSU gets no background or sound, but it is
				// still marked answered and reported.
				if (getUserChoice()?.answerKind == AnswerKind.MARU) {
					getView().setBackgroundResource(R.drawable.qk_shooter_challenge_choice_answer_maru)
					SoundManager.instance.oggSoundPlayer.play(R.raw.qk_challenge_user_io_button_input)
					SoundManager.instance.oggSoundPlayer.play(R.raw.qk_challenge_question_answer_maru)
				} else if (getUserChoice()?.answerKind == AnswerKind.BATSU) {
					getView().setBackgroundResource(R.drawable.qk_shooter_challenge_choice_answer_batsu)
					SoundManager.instance.oggSoundPlayer.play(R.raw.qk_challenge_user_io_button_batsu)
				}
				this@ChoiceTextViewHolder.onChoiceTouched()
				return false
			}
		})
	}

	fun showAt(x: Int, y: Int) {
		layoutAt(x, y)
		this.answered = false
	}

	fun layoutAt(x: Int, y: Int) {
		// Centres the view on (x, y) at its current size; for example, width 200 and height 80 at
		// (300, 400) give the bounds 200, 360, 400, 440.
		val left = x - getView().width / 2
		val top = y - getView().height / 2
		getView().layout(left, top, left + getView().width, top + getView().height)
	}

	fun isAnswered(): Boolean {
		return answered
	}

	fun setAnswered(answered: Boolean) {
		this.answered = answered
	}

}
