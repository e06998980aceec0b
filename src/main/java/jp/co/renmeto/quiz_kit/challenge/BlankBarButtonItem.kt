/*
 * A two-step menu button. The first click enables the activity's answer buttons and changes the
 * label to qk_next. The second click plays the input sound and submits a timeover choice.
 * setQuestion returns the button to the first step for each new question.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.view.MenuItem
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

class BlankBarButtonItem : ChallengeMenuItem() {
    /**
     * This is false until the first click on the current question, and setQuestion clears it
     * again.
     */
    private var answerShown = false

    override fun attach(challengeActivity: ChallengeActivity, menuItem: MenuItem) {
        super.attach(challengeActivity, menuItem)
        setTitle(R.string.qk_answer)
        setClickListener { item -> this@BlankBarButtonItem.onAnswerClick(challengeActivity, item) }
    }

    override fun setQuestion(question: Question) {
        super.setQuestion(question)
        answerShown = false
        setTitle(R.string.qk_answer)
    }

    private fun onAnswerClick(challengeActivity: ChallengeActivity, item: MenuItem): Boolean {
        getQuestion()?.let { question ->
            if (answerShown) {
                SoundManager.instance.oggSoundPlayer.play(R.raw.qk_challenge_button_input)
                challengeActivity.answer(UserChoice.createTimeoverChoice(question))
            } else {
                answerShown = true
                setTitle(R.string.qk_next)
                challengeActivity.enableAnswerButtons()
            }
        }
        return false
    }
}
