/*
 * Base builder for button challenges, extending DefaultChallengeActivityBuilder. It supplies a
 * button-specific description string, a SimpleQuestionContentViewHolder on the button layout, and
 * a fixed survival parameter. ButtonFlexible and ButtonKanjiYomi builders subclass it and inherit
 * whatever they do not override.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import androidx.annotation.StringRes
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.button.SimpleQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.QuizCategory

open class ButtonQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {

    /**
     * The StringRes annotation on the getter lets lint check that callers treat the value as a
     * string resource ID.
     */
    @get:StringRes
    override val challengeDescriptionResID: Int get() {
        return R.string.qk_challenge_description_button
    }

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return SimpleQuestionContentViewHolder(
            challengeActivity,
            R.layout.qk_challenge_button_question_content,
            R.id.qk_challenge_question_description
        )
    }

    /**
     * Ignores quizCategory, so every category gets SurvivalChallengeParam.NORMAL_PARAM.
     */
    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam {
        return SurvivalChallengeParam.NORMAL_PARAM
    }
}
