/*
 * A question holder usable with any layout that has a question index TextView and an
 * AbstractButtonUserIOView. Construction links the input view back to this holder, makes it the
 * result content and applies the configured typeface. bindChallenge writes the question index, the
 * preview bitmap is always null and user choices are left without effect.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.graphics.Bitmap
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

/**
 * 問題番号と入出力ボタンビューを持つ問題コンテンツ
 */
open class SimpleQuestionContentViewHolder(
    challengeActivity: ChallengeActivity,
    layoutResId: Int,
    questionDescriptionResID: Int) :
    QuestionContentViewHolder(challengeActivity, layoutResId, questionDescriptionResID, 0), ChallengeQuestionContent {


    /**
     * The layout passed as layoutResId must contain this id; init uses the view when a typeface is
     * set.
     */
    val indexView = contentContainer.findViewById<TextView>(R.id.qk_challenge_question_index)

    override fun asContentHolder(): ChallengeQuestionContent = this

    override fun getPreviewBitmap(): Bitmap? {
        return null
    }

    override fun onUserChoice(challengeService: ChallengeService, userChoice: UserChoice) {
    }

    /**
     * Runs after indexView is initialized, since initializers and init blocks run in the order
     * they appear.
     */
    init {
        val userInput = contentContainer.findViewById<AbstractButtonUserIOView>(R.id.qk_challenge_question_user_input)
        userInput.owner = this
        resultContent = userInput
        AppConfigHolder.challengeTextTypeFace?.let {
            indexView.typeface = it
        }
    }

    override fun bindChallenge(challenge: Challenge) {
        QuestionIndexBinder.bindQuestionIndex(indexView, challenge)
    }
}
