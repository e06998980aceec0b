package jp.co.renmeto.quiz_kit.service

import android.content.Context
import jp.co.renmeto.quiz_kit.QuizApplication

/**
 * The user-ID / remote-config service named by R.string.qk_id_service_class_name.
 */
interface IDService {
    fun init(application: QuizApplication, context: Context)
    fun isCallFetchRemote(): Boolean
    /**
     * This suspends, so it must be called from a coroutine.
     */
    suspend fun fetchRemote(context: Context)
}
