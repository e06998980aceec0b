/*
 * Chains the Remote Config steps after an earlier task. When that task succeeds, it fetches with
 * the given cache period and, if the fetch succeeds, activates and passes the continuation to
 * RemoteConfigActivateListener. A failure at either step resumes the continuation directly.
 */
package jp.co.renmeto.quiz_kit.firebase

import android.content.Context
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 設定の反映が終わったら取得 (fetch) し、成功したら有効化 (activate) して
 * RemoteConfigActivateListener に渡す。失敗した時はその場で再開する。
 *
 * @param timeout 取得のキャッシュ有効期間 (秒)
 */
internal class RemoteConfigFetchCompleteListener<T>(
    private val config: FirebaseRemoteConfig,
    private val timeout: Long,
    private val continuation: Continuation<Unit>,
    private val service: FirebaseService,
    private val context: Context
) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        // When the earlier task failed, fetch and activate are skipped, but the waiting coroutine
        // is still resumed.
        if (!task.isSuccessful) {
            continuation.resume(Unit)
            return
        }
        config.fetch(timeout).addOnCompleteListener { fetchTask ->
            if (fetchTask.isSuccessful) {
                // On this path RemoteConfigActivateListener is responsible for resuming. Each path
                // must resume the continuation exactly once.
                config.activate().addOnCompleteListener(RemoteConfigActivateListener(service, context, continuation))
            } else {
                // 取得に失敗した場合はオーバーライドを変えずに再開する
                continuation.resume(Unit)
            }
        }
    }
}
