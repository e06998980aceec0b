package jp.co.renmeto.quiz_kit.study

/**
 * Lets one tap through at a time: a cell locks it before it acts, and the list screen unlocks it
 * when it is shown again, so a fast second tap cannot open a second screen.
 */
class ClickLocker {
    /**
     * This is a plain field with no synchronisation, so lock and unlock must run on one thread.
     */
    private var locked = false

    /**
     * Returns false when another tap already holds the lock.
     */
    fun lock(): Boolean {
        if (locked) {
            return false
        }
        locked = true
        return true
    }

    fun unlock() {
        locked = false
    }
}
