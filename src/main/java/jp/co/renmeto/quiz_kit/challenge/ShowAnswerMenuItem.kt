/*
 * Action-bar entry titled with the answer string; tapping it enables the activity's answer buttons
 * and hides the entry itself.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.view.MenuItem
import jp.co.renmeto.quiz_kit.R

class ShowAnswerMenuItem: ChallengeMenuItem() {

    override fun attach(challengeActivity: ChallengeActivity, menuItem: MenuItem) {
        super.attach(challengeActivity, menuItem)
        this.setTitle(R.string.qk_answer)
        setClickListener { menuItem -> onAnswerClicked(challengeActivity, menuItem) }
    }

    /**
     * Returns false, leaving the click unconsumed.
     */
    private fun onAnswerClicked(challengeActivity: ChallengeActivity, menuItem: MenuItem): Boolean {
        challengeActivity.enableAnswerButtons()
        menuItem.isVisible = false
        return false
    }
}
