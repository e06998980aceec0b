package jp.co.renmeto.quiz_kit.model

import android.content.Context
import androidx.preference.PreferenceManager
import jp.co.renmeto.quiz_kit.R

/**
 * How strictly spoken answers are recognised; chosen in the settings (stored under KEY as the
 * name), MIDDLE by default.
 */
enum class TextSpeechRecognitionLevel(val resID: Int) {
    /**
     * The constant names are the stored values.
     */
    LOW(R.string.qk_settings_recognition_level_low),
    MIDDLE(R.string.qk_settings_recognition_level_middle),
    HIGH(R.string.qk_settings_recognition_level_high);

    companion object {
        const val KEY = "jp.co.renmeto.quiz_kit.model.TextSpeechRecognitionLevel"

        fun currentValue(context: Context): TextSpeechRecognitionLevel {
            val stored = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, null)
            // An unknown or absent stored name gives MIDDLE. Renaming a constant resets saved
            // choices to it.
            return values().firstOrNull { it.name == stored } ?: MIDDLE
        }
    }
}
