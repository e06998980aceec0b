/*
 * Runs the survival ready countdown, showing 3, 2 and 1 with a tick sound each second, then
 * notifying the listener. notifyReady resets the counter and posts the first tick at once plus a
 * 3-second callback. tickTask reposts itself one second later while the counter stays positive.
 * This gives ticks at 0, 1 and 2 seconds and notifyListener at 3 seconds.
 */
package challenge.survival.ui

import android.view.View
import android.view.ViewGroup
import app.util.DelayedCallback
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeReadyViewHolder
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.view.InsideCircleTextView

class CountdownReadyViewHolder(
    challengeActivity: ChallengeActivity,
    parent: ViewGroup
) : ChallengeReadyViewHolder(challengeActivity, parent, R.layout.qk_challenge_survival_challenge_ready) {

    private val activity = challengeActivity
    override val isReady = true
    private val countdownText: InsideCircleTextView? =
        container?.findViewById<InsideCircleTextView?>(R.id.qk_challenge_survival_challenge_ready_text)?.apply {
            // Consumes every touch on the countdown text so it does not reach views below it.
            setOnTouchListener { _, _ -> true }
        }

    /** カウントダウンカウンタ */
    private var remainingCount = 3

    override fun notifyReady() {
        countdownText?.visibility = View.INVISIBLE
        // Resetting here lets a repeated notifyReady count from 3 again.
        remainingCount = 3
        // 最初の1回目はすぐに実施
        activity.postRunnable(tickTask, 0)
        activity.postTask(timeoutListener, 1000 * 3)
    }

    private val tickTask: Runnable = Runnable {
        countdownText?.visibility = View.VISIBLE
        countdownText?.text = remainingCount.toString()

        SoundManager.instance.oggSoundPlayer.play(R.raw.qk_challenge_tick)

        // Decrements after displaying, so the numbers shown are 3, 2 and 1, and reaching 0 stops
        // the rescheduling.
        --remainingCount

        if (remainingCount > 0) {
            activity.postRunnable(tickTask, 1000)
        }
    }

    private val timeoutListener = object : DelayedCallback() {
        override fun onTimeout() {
            notifyListener()
        }
    }

    companion object
}
