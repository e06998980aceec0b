/*
 * Binds the manual-answer question layout. The init block makes the user input view this holder's
 * result content. Each bound challenge pushes its answer count into the question index view.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual

import android.graphics.Bitmap
import android.view.View
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeQuestionContent
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.button.AbstractButtonUserIOView
import jp.co.renmeto.quiz_kit.challenge.manual.ManualQuestionIndexView
import jp.co.renmeto.quiz_kit.model.challenge.Challenge

class ManualQuestionContentViewHolder(
    activity: ChallengeActivity,
    layoutResID: Int,
    questionDescriptionResID: Int
) :
    QuestionContentViewHolder(activity, layoutResID, questionDescriptionResID, 0) {

    override fun asContentHolder(): ChallengeQuestionContent {
        return contentContainer.findViewById<View>(R.id.qk_challenge_question_index) as ChallengeQuestionContent
    }

    /**
     * Runs after the superclass constructor, so contentContainer is already available here.
     */
    init {
        val userIO: AbstractButtonUserIOView = contentContainer.findViewById(R.id.qk_challenge_question_user_input)
        userIO.owner = this

        resultContent = userIO
    }

    /**
     * Superclass binding runs first; the view returned by asContentHolder must be a
     * ManualQuestionIndexView or the cast throws.
     */
    override fun onChallengeBound(challenge: Challenge) {
        super.onChallengeBound(challenge)
        (this.asContentHolder() as ManualQuestionIndexView).answerCount = challenge.answerCount
    }

    override fun getPreviewBitmap(): Bitmap? {
        return null
    }
}
