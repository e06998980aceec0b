// Stand-in for Google Play services Tasks' OnCompleteListener (can't be had here).
package com.google.android.gms.tasks

fun interface OnCompleteListener<TResult> {
    fun onComplete(task: Task<TResult>)
}
