package jp.co.renmeto.quiz_kit.setting

import androidx.preference.PreferenceScreen

class SoundSettingsFragment : BaseSettingsFragment() {
    /**
     * The second argument is passed as true for this screen.
     */
    override fun addSettings(root: PreferenceScreen) {
        addSoundSettings(root, true)
    }
}
