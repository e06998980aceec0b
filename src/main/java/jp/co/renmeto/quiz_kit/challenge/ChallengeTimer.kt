/*
 * Counts down a question's time limit on a daemon java.util.Timer and posts each tick to the main
 * thread, so delegates get the elapsed and remaining milliseconds on the UI thread. Elapsed time
 * is startedAt, the wall-clock start of the current run, plus elapsedMillis carried over from
 * earlier runs. pause adds the current run into elapsedMillis, and resume starts a new run from
 * that value. start and stop both clear it, so a resume after stop or reset returns without doing
 * anything.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.os.Handler
import android.os.Looper
import java.util.Timer
import java.util.TimerTask

class ChallengeTimer(
    durationSeconds: Int,
    override var delegates: List<QuestionTimerInterface.QuestionTimerDelegateInterface>,
    private val intervalMillis: Long = 1000
) : QuestionTimerInterface {

    /**
     * Main-thread handler that every tick is posted through.
     */
    private val handler = Handler(Looper.getMainLooper())

    val durationMillis = durationSeconds * 1000L
    private var startedAt = 0L
    private var elapsedMillis = 0L
    private var timer: Timer? = null
    private var tickTask: TickTask? = null

    /**
     * Computed live while running; otherwise it is the value saved by pause, or 0 after stop.
     */
    override val elapsedTime: Long
        get() = if (startedAt != 0L) currentElapsedMillis() else elapsedMillis

    override fun reset() = stop()

    override fun isRunning(): Boolean = startedAt != 0L && timer != null

    override fun start() {
        // Cancels any earlier timer so two never tick at once; this also sends delegates
        // onTimerStop.
        stop()
        delegates.forEach { it.onTimerStart(this) }
        // Immediate tick so delegates show the full duration before the first scheduled tick,
        // which comes one interval later.
        delegates.forEach { it.onTimerTick(this, 0L, durationMillis) }
        startedAt = System.currentTimeMillis()
        elapsedMillis = 0L
        tickTask = TickTask().also {
            timer = Timer(true).apply {
                schedule(it, intervalMillis, intervalMillis)
            }
        }
    }

    override fun stop() {
        // Delegates get onTimerStop even when nothing is running; state is cleared only if a timer
        // existed.
        delegates.forEach { it.onTimerStop(this) }
        timer?.let {
            it.cancel()
            timer = null
            tickTask = null
            startedAt = 0L
            elapsedMillis = 0L
        }
    }

    override fun resume(newDelegates: List<QuestionTimerInterface.QuestionTimerDelegateInterface>) {
        // Only a paused timer keeps elapsed time to continue from
        if (elapsedMillis == 0L) {
            return
        }
        this.delegates = newDelegates
        delegates.forEach { it.onTimerStart(this) }
        startedAt = System.currentTimeMillis()
        tickTask = TickTask().also {
            timer = Timer(true).apply {
                // Delay 0 so delegates get a tick at once with the carried-over time.
                schedule(it, 0, intervalMillis)
            }
        }
    }

    override fun pause() {
        delegates.forEach { it.onTimerStop(this) }
        // Delegates are dropped here, so resume must be handed the list to notify.
        this.delegates = emptyList()
        timer?.let {
            it.cancel()
            timer = null
            tickTask = null
            // Example: a run started 3000 ms ago with 2000 ms carried over saves 5000 ms.
            elapsedMillis = currentElapsedMillis()
            startedAt = 0L
        }
    }

    override fun currentElapsedMillis(): Long {
        // Example: startedAt 10000, now 14000 and 2000 carried over gives 6000 ms.
        return System.currentTimeMillis() - startedAt + elapsedMillis
    }

    inner class TickTask : TimerTask() {

        override fun run() {
            // Locals, so a posted tick keeps its own values when the next tick runs first.
            val elapsedNow = currentElapsedMillis()
            // Goes negative once the limit passes; for example, duration 10000 and elapsed 11500
            // gives -1500, which is still reported.
            val remainingMillis = durationMillis - elapsedNow
            // Stop notifying once the limit is more than two seconds past
            if (remainingMillis < -2 * 1000) {
                // Returns without cancelling, so the timer keeps firing silently until stop or
                // pause.
                return
            }

            // delegates is read when the post runs, so a pause before then sends the tick to an
            // empty list.
            handler.post {
                delegates.forEach { it.onTimerTick(this@ChallengeTimer, elapsedNow, remainingMillis) }
            }
        }
    }
}
