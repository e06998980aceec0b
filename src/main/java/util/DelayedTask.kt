package util

/**
 * A task ChallengeActivity posts with a delay and keeps while it is pending, so that it can post
 * it again after a pause. When it runs it first leaves that list (onRemoveListener), then does
 * its work.
 */
abstract class DelayedTask : Runnable {
    var onRemoveListener: OnRemoveListener? = null

    interface OnRemoveListener {
        fun onRemove()
    }

    override fun run() {
        // onRemove runs before execute, so the task has left the pending list while its work runs.
        // A null listener skips that step.
        onRemoveListener?.onRemove()
        execute()
    }

    protected abstract fun execute()
}
