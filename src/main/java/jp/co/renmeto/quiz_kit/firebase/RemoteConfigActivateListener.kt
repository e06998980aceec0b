/*
 * Ends the remote config chain. On a successful task it stores the merged values from
 * buildRemoteConfigValues as the feature overrides, and in every case it resumes the suspended
 * fetchRemote.
 */
package jp.co.renmeto.quiz_kit.firebase

import android.content.Context
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import jp.co.renmeto.quiz_kit.feature.FirebaseRemoteConfigFeature
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class RemoteConfigActivateListener<T>(private val service: FirebaseService, private val context: Context, private val continuation: Continuation<Unit>)
    : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        // A failed task leaves the overrides as they were but still resumes the caller.
        if (task.isSuccessful) {
            FirebaseRemoteConfigFeature.setOverrides(service.buildRemoteConfigValues(context))
        }
        continuation.resume(Unit)
    }
}
