/*
 * Contract for a question timer, controlled through start, stop, pause, resume and reset. The
 * delegate interface declares start, stop and tick callbacks, and each tick carries both the
 * passed time and the time left. resume receives a delegate list as it continues.
 */
package jp.co.renmeto.quiz_kit.challenge

interface QuestionTimerInterface {
    /**
     * 経過時間
     */
    val elapsedTime: Long

    var delegates: List<QuestionTimerDelegateInterface>

    fun isRunning(): Boolean

    /**
     * 計測を開始する
     */
    fun start()

    /**
     * 計測を停止する
     */
    fun stop()

    /**
     * タイマーをリセットする。
     */
    fun reset()

    fun pause()

    fun resume(newDelegates: List<QuestionTimerDelegateInterface>)

    fun currentElapsedMillis(): Long

    interface QuestionTimerDelegateInterface {
        /**
         * @param questionTimer 呼び出し元のタイマー
         * @param passedTime 経過時間
         * @param leftTime 残り時間
         */
        fun onTimerTick(questionTimer: QuestionTimerInterface, passedTime: Long, leftTime: Long)

        fun onTimerStart(questionTimer: QuestionTimerInterface)

        fun onTimerStop(questionTimer: QuestionTimerInterface)
    }
}
