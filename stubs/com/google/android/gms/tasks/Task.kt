// Stand-in for Google Play services Tasks (com.google.android.gms.tasks), which can't be had
// here: a task that is already complete, with a result or an exception; listeners run at once.
package com.google.android.gms.tasks

abstract class Task<TResult> {
    abstract val isSuccessful: Boolean
    abstract val result: TResult?
    abstract val exception: Exception?
    abstract fun addOnCompleteListener(listener: OnCompleteListener<TResult>): Task<TResult>
}
