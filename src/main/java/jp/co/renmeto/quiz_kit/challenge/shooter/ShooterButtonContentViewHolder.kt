/*
 * Shooter question content built on the button-input layout; it points its input view back to
 * itself and calls setGridSizes(5, 3, 5, 3) for every question type that is not a description
 * type.
 */
package jp.co.renmeto.quiz_kit.challenge.shooter

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity

class ShooterButtonContentViewHolder(challengeActivity: ChallengeActivity) : ShooterQuestionContentViewHolder(challengeActivity, R.layout.qk_challenge_shooter_button_question_content, R.id.qk_challenge_question_description) {

	init {
		val receiver = resultContent as ShooterButtonUserIOView
		receiver.owner = this
		if (!challengeActivity.challenge.quizCategory.questionType.isDescription) {
			receiver.setGridSizes(5, 3, 5, 3)
		}
	}

}
