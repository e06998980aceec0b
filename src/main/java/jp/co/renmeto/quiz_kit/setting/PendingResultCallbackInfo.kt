package jp.co.renmeto.quiz_kit.setting

/**
 * A callback a settings screen runs after each preference change (BaseSettingsFragment).
 */
class PendingResultCallbackInfo(val resultListener: ResultListener) {
    /**
     * As a fun interface, it lets Kotlin callers pass a lambda.
     */
    fun interface ResultListener {
        fun onResult()
    }
}
