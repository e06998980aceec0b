/*
 * Menu item whose title shows the challenge time when attached, then the remaining seconds on each
 * timer tick.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.view.MenuItem
import java.util.Locale

class TimerMenuItem : ChallengeMenuItem() {

    override fun attach(challengeActivity: ChallengeActivity, menuItem: MenuItem) {
        super.attach(challengeActivity, menuItem)
        val challenge = challengeActivity.challenge
        val initialTimerText = String.format(Locale.JAPAN, "%d", challenge.challengeTime)
        setTitleText(initialTimerText)
    }

    override fun onTimerTick(
        questionTimer: QuestionTimerInterface,
        elapsedMillis: Long,
        remainingMillis: Long
    ) {
        // Rounds to the nearest second: 2400 ms shows 2, 2500 ms shows 3, and -1500 ms shows -1.
        val roundedSeconds = String
            .format(
                Locale.JAPAN,
                "%d",
                Math.round(remainingMillis / 1000.0)
            )
        setTitleText(roundedSeconds)
    }
}
