package jp.co.renmeto.quiz_kit.setting

import android.content.pm.ApplicationInfo
import androidx.preference.Preference
import androidx.preference.PreferenceScreen
import config.AppConfigHolder

/**
 * The settings screen's root: the sound settings, the app type's reset entries and, in debug
 * builds, the way to the debug settings.
 */
class GeneralSettingsFragment : SoundSettingsFragment() {
    override fun addSettings(root: PreferenceScreen) {
        // Sound settings are added first, so the reset entries follow them on screen.
        super.addSettings(root)
        AppConfigHolder.appType.createResetSettings(this, root)
        // The flag is read at runtime from the installed package, so the Debug entry appears only
        // in debuggable builds.
        if (root.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            root.addPreference(Preference(root.context).apply {
                title = "Debug"
                setOnPreferenceClickListener {
                    // addToBackStack lets Back return to this screen from the debug settings.
                    parentFragmentManager.beginTransaction()
                        .replace(android.R.id.content, DebugSettingsFragment()).addToBackStack(null).commit()
                    true
                }
            })
        }
    }
}
