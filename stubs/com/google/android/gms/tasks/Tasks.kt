// Stand-in for Google Play services Tasks' factory (can't be had here): completed tasks.
package com.google.android.gms.tasks

object Tasks {
    @JvmStatic
    fun <TResult> forResult(result: TResult): Task<TResult> = CompletedTask(result, null)

    @JvmStatic
    fun <TResult> forException(exception: Exception): Task<TResult> = CompletedTask(null, exception)

    private class CompletedTask<TResult>(override val result: TResult?, override val exception: Exception?) : Task<TResult>() {
        override val isSuccessful: Boolean get() = exception == null

        override fun addOnCompleteListener(listener: OnCompleteListener<TResult>): Task<TResult> {
            listener.onComplete(this)
            return this
        }
    }
}
