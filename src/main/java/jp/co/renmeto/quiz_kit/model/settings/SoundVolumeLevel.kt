package jp.co.renmeto.quiz_kit.model.settings

import android.content.Context
import androidx.preference.PreferenceManager
import jp.co.renmeto.quiz_kit.R

/**
 * A volume choice of the sound settings; toString() is the value stored in the preferences (the
 * volume SoundManager plays at, "0.0".."1.0").
 */
enum class SoundVolumeLevel(private val value: String, val nameResID: Int) {
    OFF("0.0", R.string.qk_settings_sound_volume_off),
    LOW("0.3", R.string.qk_settings_sound_volume_low),
    MIDDLE("0.6", R.string.qk_settings_sound_volume_middle),
    HIGH("1.0", R.string.qk_settings_sound_volume_high);

    override fun toString(): String = value

    /** The choices of one volume setting, stored under key (the setting's class name). */
    open class Setting(val KEY: String) {
        fun currentValue(context: Context): SoundVolumeLevel {
            val stored = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, null)
            // A missing or unrecognised stored string falls back to HIGH, so full volume is the
            // default.
            return values().firstOrNull { it.value == stored } ?: HIGH
        }

        /**
         * Both arrays follow declaration order, so entry i labels value i from valueStrings.
         */
        fun entryStrings(context: Context): Array<CharSequence> = values().map { context.getString(it.nameResID) as CharSequence }.toTypedArray()

        fun valueStrings(): Array<CharSequence> = values().map { it.value as CharSequence }.toTypedArray()
    }
}
