/*
 * A left bar button whose enabled click opens the activity's pause dialog and reports the click as
 * handled.
 */
package jp.co.renmeto.quiz_kit.challenge

import jp.co.renmeto.quiz_kit.R

class PauseButtonItem :  LeftQuestionBarButtonItem() {
    override val enabledIconRes = R.drawable.ic_pause_white_24dp

    override fun onEnabledClick(challengeActivity: ChallengeActivity): Boolean {
        challengeActivity.showPauseDialog()
        return true
    }
}
