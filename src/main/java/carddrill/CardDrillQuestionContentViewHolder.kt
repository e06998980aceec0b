/*
 * Puts the question view inside the card frame and turns the OK and NG buttons into answers to the
 * activity's current challenge. bindChallenge sets the index and the hint for each question.
 * setAnswerEnabled(true) shows the answer through setShowAnswer and enables both buttons, while
 * false only disables them. A tap on OK or NG builds a UserChoice for the current question and
 * hands it to challengeActivity.answer; onUserChoice does nothing here. The hint button switches
 * the hint text between shown and gone.
 */
package carddrill

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeQuestionContent
import jp.co.renmeto.quiz_kit.challenge.ChallengeQuestionView
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionIndexBinder
import jp.co.renmeto.quiz_kit.feature.CardDrillHintFeature
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService

/**
 * Card drill: the card shows the question; "show answer" (the bar item calls setAnswerEnabled(true))
 * turns it and enables the OK/NG buttons, with which the user marks the card known or not.
 * Where [CardDrillHintFeature] is on, a hint button shows the question's hint below the card.
 */
class CardDrillQuestionContentViewHolder(
    challengeActivity: ChallengeActivity,
    @LayoutRes layoutResID: Int,
    questionDescriptionView: ChallengeQuestionView,
    shareButtonResID: Int
) : QuestionContentViewHolder(challengeActivity, layoutResID, questionDescriptionView, shareButtonResID),
    ChallengeQuestionContent {

    private val indexView: TextView = contentContainer.findViewById(R.id.qk_challenge_question_index)
    private val okButton: Button = contentContainer.findViewById(R.id.qk_challenge_card_drill_ok_button)
    private val ngButton: Button = contentContainer.findViewById(R.id.qk_challenge_card_drill_ng_button)
    private val hintButton: Button = contentContainer.findViewById(R.id.qk_challenge_card_drill_hint_button)
    private val hintView: TextView = contentContainer.findViewById(R.id.qk_challenge_card_drill_hint)
    /**
     * The feature flag is read once, when the holder is built, and every later bindChallenge uses
     * this value.
     */
    private val hintEnabled = CardDrillHintFeature.isCardDrillHintEnabled(challengeActivity)

    init {
        // The question view fills the card frame, so the card shows the question view itself.
        contentContainer.findViewById<FrameLayout>(R.id.qk_challenge_card_drill_card).addView(
            questionDescriptionView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // OK marks the current card as known and NG as not known, both through mark.
        okButton.setOnClickListener { mark(true) }
        ngButton.setOnClickListener { mark(false) }
        hintButton.setOnClickListener {
            // This toggle only flips the current visibility; bindChallenge sets it again for each
            // new question.
            hintView.visibility = if (hintView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    /**
     * The challenge turns the known or not-known flag into the answer for its current question.
     * The UserChoice carries that answer and an empty string to challengeActivity.answer.
     */
    private fun mark(known: Boolean) {
        val current = challengeActivity.challenge
        challengeActivity.answer(
            UserChoice(current.currentQuestion, current.getAnswerForCurrentQuestionFromIsOK(known, false), "")
        )
    }

    override fun asContentHolder(): ChallengeQuestionContent = this

    override fun bindChallenge(challenge: Challenge) {
        QuestionIndexBinder.bindQuestionIndex(indexView, challenge)
        val hint = challenge.currentQuestion.hintDescription
        // The hint counts only when the feature is on and the text is not blank. For example, a
        // hint of only spaces hides the button even with the feature on.
        val hasHint = hintEnabled && hint.isNotBlank()
        hintView.text = hint
        hintButton.visibility = if (hasHint) View.VISIBLE else View.GONE
        // Each question starts with the hint open only if it has one and the feature says hints
        // are shown by default.
        hintView.visibility =
            if (hasHint && CardDrillHintFeature.isCardDrillHintShownByDefault()) View.VISIBLE else View.GONE
    }

    override fun onUserChoice(challengeService: ChallengeService, userChoice: UserChoice) {
    }

    /**
     * The card stays face up until the user asks for the answer.
     */
    override fun startQuestion() {
    }

    /**
     * Passing false does not turn the card back; it only disables OK and NG.
     */
    override fun setAnswerEnabled(enabled: Boolean) {
        if (enabled) {
            setShowAnswer(true)
        }
        okButton.isEnabled = enabled
        ngButton.isEnabled = enabled
    }
}
