/*
 * Shows one button-style question with its number and, when the activity offers an instruction, an
 * extra-description button. Construction finds the views, links the user input view back to this
 * holder and makes it the result content. onChallengeBound then decides whether the extra button
 * is shown and what it opens. bindChallenge writes the question index, and user choices are left
 * without effect here.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.graphics.Bitmap
import android.view.View
import android.widget.Button
import android.widget.TextView
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeQuestionContent
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionIndexBinder
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService
import instruction.ChallengeInstructionPresenterProvider

/**
 * 追加説明ボタン付きの問題コンテンツ
 */
class ExtraDescriptionQuestionContentViewHolder(
    challengeActivity: ChallengeActivity,
    questionDescriptionResID: Int) :
    QuestionContentViewHolder(challengeActivity, R.layout.qk_challenge_button2_question_content, questionDescriptionResID, 0),ChallengeQuestionContent {

    private val indexView = contentContainer.findViewById(R.id.qk_challenge_question_index) as TextView
    /**
     * Looked up as nullable so a layout without this button still works; every use below goes
     * through a safe call.
     */
    private val extraDescriptionButton = contentContainer.findViewById(R.id.qk_challenge_question_show_extra_description) as Button?

    override fun asContentHolder(): ChallengeQuestionContent = this

    override fun getPreviewBitmap(): Bitmap? {
        return null
    }

    /**
     * Runs after the property initializers above it, so indexView is already set when the typeface
     * is applied.
     */
    init {
        // The cast is to a non-null type, so the layout must contain this id as an
        // AbstractButtonUserIOView or construction fails.
        val userInput = contentContainer.findViewById(R.id.qk_challenge_question_user_input) as AbstractButtonUserIOView
        userInput.owner = this
        resultContent = userInput
        AppConfigHolder.challengeTextTypeFace?.let {
            indexView.typeface = it
        }
    }

    override fun onChallengeBound(challenge: Challenge) {
        super.onChallengeBound(challenge)
        // The button is shown only if the presenter differs from the default one and also reports
        // an instruction; otherwise it is hidden with GONE, freeing its space.
        if (challengeActivity.instructionPresenter != ChallengeInstructionPresenterProvider.defaultPresenter() &&
            challengeActivity.instructionPresenter.hasInstruction()) {
            extraDescriptionButton?.setOnClickListener {
                challengeActivity.instructionPresenter.show(challengeActivity)
            }
            extraDescriptionButton?.visibility = View.VISIBLE
        }
        else {
            extraDescriptionButton?.visibility = View.GONE
        }
    }

    override fun bindChallenge(challenge: Challenge) {
        QuestionIndexBinder.bindQuestionIndex(indexView, challenge)
    }

    override fun onUserChoice(challengeService: ChallengeService, userChoice: UserChoice) {
        // nop
    }

}
