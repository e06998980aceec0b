/*
 * Second step of the remote config chain, run after the defaults task completes. On success it
 * sets a minimum fetch interval and passes the config, timeout, continuation, service and context
 * to RemoteConfigFetchCompleteListener. On failure it resumes the caller directly, so fetchRemote
 * does not stay suspended.
 */
package jp.co.renmeto.quiz_kit.firebase

import android.content.Context
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

internal class RemoteConfigFetchListener<T>(
    private val config: FirebaseRemoteConfig,
    private val continuation: Continuation<Unit>,
    private val timeout: Long,
    private val service: FirebaseService,
    private val context: Context
) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        if (task.isSuccessful) {
            // A two-second minimum fetch interval means fetches made more than two seconds apart
            // go to the server instead of being served from cached values.
            config.setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(2L).build())
                .addOnCompleteListener(
                    RemoteConfigFetchCompleteListener(
                        config,
                        timeout,
                        continuation,
                        service,
                        context
                    )
                )
        } else {
            // デフォルト値の設定に失敗した場合はそのまま再開する
            continuation.resume(Unit)
        }
    }
}
