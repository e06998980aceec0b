package jp.co.renmeto.quiz_kit.model

import android.content.Context
import androidx.preference.PreferenceManager
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.R

/**
 * How long handwriting waits after the last stroke before it is recognised; chosen in the
 * settings (stored under KEY), the app type's default otherwise.
 */
enum class TegakiRecognitionLatency(val millis: Long, private val nameResID: Int) {
    /**
     * millis is the wait in milliseconds, e.g. 1000L is one second.
     */
    Latency500(500L, R.string.qk_settings_tegaki_latency_500),
    Latency1000(1000L, R.string.qk_settings_tegaki_latency_1000),
    Latency2000(2000L, R.string.qk_settings_tegaki_latency_2000);

    fun getName(context: Context): String = context.getString(nameResID)

    companion object {
        const val KEY = "jp.co.renmeto.quiz_kit.model.TegakiRecognitionLatency"

        fun currentValue(context: Context): TegakiRecognitionLatency {
            val stored = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, null)
            // Matches the stored string against the constant names, so renaming a constant makes
            // saved choices fall back to the app type's default.
            return values().firstOrNull { it.name == stored } ?: AppConfigHolder.appType.getDefaultTegakiLatency()
        }
    }
}
