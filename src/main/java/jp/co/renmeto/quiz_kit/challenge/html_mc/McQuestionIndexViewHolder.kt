/*
 * View holder for a multiple-choice challenge screen that shows a question index label and keeps
 * the inherited sound button hidden. The constructor can collapse the label, and onQuestionShown
 * refreshes the label's text from the app configuration each time a question appears.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc

import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.IconQuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.PlaySoundImageButton
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import config.AppConfigHolder

class McQuestionIndexViewHolder internal constructor(challengeActivity: ChallengeActivity, layoutID: Int, showSingleIcon: Boolean, showNextButton: Boolean, autoHide: Boolean, collapsed: Boolean) : IconQuestionResultEffectViewHolder(challengeActivity, layoutID, showSingleIcon, showNextButton, autoHide) {
    /**
     * Nullable because the inflated layout may lack qk_challenge_question_index; every use checks
     * for null first.
     */
    private val questionIndexView: TextView?

    init {
        questionIndexView = view.findViewById(R.id.qk_challenge_question_index)
        if (questionIndexView != null) {
            // 非表示の場合はそもそも領域を残さない
            if (collapsed) {
                // A zero height removes the label's space, yet onQuestionShown still writes text
                // into it.
                val layoutParams = questionIndexView.layoutParams
                layoutParams.height = 0
                questionIndexView.layoutParams = layoutParams
            }
        }

        setSoundButtonVisibleAndInvisible(false)
    }

    override fun createSoundButton(): PlaySoundImageButton {
        // The button is added to the holder's root view as well as returned.
        val button = PlaySoundButtonFactory.create(view.context)
        view.addView(button)
        return button
    }

    override fun onQuestionShown(challengeActivity: ChallengeActivity, challenge: Challenge, question: Question?) {
        // The base handling runs before the label update; the label is left unchanged when the
        // view has no context.
        super.onQuestionShown(challengeActivity, challenge, question)
        if (questionIndexView != null) {
            val context = questionIndexView.context
            if (context != null) {
                questionIndexView.text = AppConfigHolder.appType.getChallengeQuestionIndexString(context, challenge)
            }
        }
    }
}
