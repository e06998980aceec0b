/*
 * Builds the sound settings screen from the base fragment's sound and ad sections, then, only when
 * StudyCastFeature has a connection, adds a switch stored under that connection's on/off key.
 */
package jp.co.renmeto.quiz_kit.setting

import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.feature.StudyCastFeature

open class SoundSettingsFragment : BaseSettingsFragment() {
    override fun addSettings(root: PreferenceScreen) {
        addSoundSettings(root, true)
        addAdSettings(root)
        // StudyCast link switch: its key is the connection's on/off key (see onPreferenceValueChanged).
        StudyCastFeature.studyCastConnection?.let { connection ->
            root.addPreference(SwitchPreferenceCompat(root.context).apply {
                key = connection.getOnOffKey()
                setTitle(R.string.qk_setting_study_cast_connection)
                // The current connection state is only the default, used while no value is yet
                // stored under the key.
                setDefaultValue(connection.isConnected())
            })
        }
    }
}
