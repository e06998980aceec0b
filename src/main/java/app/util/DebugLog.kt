/*
 * Logging entry points that accept a format and arguments but output nothing.
 */
package app.util

import android.content.Context

object DebugLog {

    fun log(format: String, vararg args: Any?) {
        // 出力は行わない
    }

    fun logWithContext(context: Context, format: String, vararg args: Any?) {
        // 出力は行わない
    }

}
