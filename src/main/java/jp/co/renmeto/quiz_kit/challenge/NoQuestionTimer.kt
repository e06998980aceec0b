package jp.co.renmeto.quiz_kit.challenge

/**
 * No-op timer: it always reports zero and not running, and it discards delegates, so no callbacks
 * fire. Use the shared instance.
 */
class NoQuestionTimer private constructor() : QuestionTimerInterface {
    companion object {
        @JvmField
        val instance = NoQuestionTimer()
    }

    override val elapsedTime: Long get() = 0L

    override var delegates: List<QuestionTimerInterface.QuestionTimerDelegateInterface>
        get() = emptyList()
        set(value) = Unit

    override fun isRunning(): Boolean = false

    override fun reset() = Unit

    override fun start() = Unit

    override fun stop() = Unit

    override fun pause() = Unit

    override fun resume(newDelegates: List<QuestionTimerInterface.QuestionTimerDelegateInterface>) = Unit

    override fun currentElapsedMillis(): Long = 0L
}
