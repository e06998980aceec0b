/*
 * Reads the level stored under KEY and matches it against the constant names. When nothing is
 * stored or no name matches, the level falls back to TegakiRecognitionFeature.
 */
package jp.co.renmeto.quiz_kit.model

import android.content.Context
import androidx.preference.PreferenceManager
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.feature.TegakiRecognitionFeature

/**
 * How strictly handwriting is recognised; chosen in the settings (stored under KEY as the name),
 * by default R.string.qk_feature_tegaki_default_tegaki_recognition_level.
 */
enum class TegakiRecognitionLevel(val resID: Int) {
    /**
     * Each level holds only the string resource of its settings label. The constant name, not the
     * label, is what gets stored.
     */
    LOW(R.string.qk_settings_recognition_level_low),
    MIDDLE(R.string.qk_settings_recognition_level_middle),
    HIGH(R.string.qk_settings_recognition_level_high);

    companion object {
        const val KEY = "jp.co.renmeto.quiz_kit.model.TegakiRecognitionLevel"

        fun currentValue(context: Context): TegakiRecognitionLevel {
            val stored = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, null)
            // The match is exact, so a stored "middle" does not match MIDDLE and falls back.
            return values().firstOrNull { it.name == stored } ?: TegakiRecognitionFeature.getTegakiRecognitionLevel(context)
        }
    }
}
