package app.util

import util.DelayedTask

/**
 * A delayed task whose work is onTimeout(), called once the delay has passed.
 */
abstract class DelayedCallback : DelayedTask() {
    abstract fun onTimeout()

    /**
     * The delayed task's work is exactly the subclass's onTimeout().
     */
    override fun execute() {
        onTimeout()
    }
}
