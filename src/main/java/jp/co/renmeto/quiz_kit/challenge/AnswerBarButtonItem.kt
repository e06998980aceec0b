/*
 * A menu bar button that works as a pass. On click it plays the input sound and submits a timeover
 * choice for the current question. The label defaults to R.string.qk_pass and is applied when
 * attach binds the menu item.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.view.MenuItem
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.model.question.UserChoice

class AnswerBarButtonItem @JvmOverloads constructor(private val labelResId: Int = R.string.qk_pass) : ChallengeMenuItem() {

    override fun attach(challengeActivity: ChallengeActivity, menuItem: MenuItem) {
        super.attach(challengeActivity, menuItem)
        setTitle(labelResId)
        setClickListener { item -> this@AnswerBarButtonItem.onPassClick(challengeActivity, item) }
    }

    private fun onPassClick(challengeActivity: ChallengeActivity, item: MenuItem): Boolean {
        SoundManager.instance.oggSoundPlayer.play(R.raw.qk_challenge_button_input)
        getQuestion()?.let {
            // When no question is set, nothing is submitted, but the sound still plays.
            challengeActivity.answer(UserChoice.createTimeoverChoice(it))
        }
        return false
    }

}
