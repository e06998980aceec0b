/*
 * Builds a settings screen in code and applies setting changes while the screen is in the
 * foreground. onCreatePreferences creates an empty screen, lets the subclass fill it through
 * addSettings (which can use the sound and ad builders here), and then attaches it. Each builder
 * gives its item a key, and takes the default and summary from the value stored at build time. The
 * change listener is registered in onResume and removed in onPause. On each change it matches the
 * key, refreshes the summary or pushes the new value into SoundManager or another settings object,
 * and then runs the pending callbacks.
 */
package jp.co.renmeto.quiz_kit.setting

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle

import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat

import jp.co.renmeto.app_kit.ad.Ad
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.feature.FeatureToggles
import jp.co.renmeto.quiz_kit.feature.StudyCastFeature
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLatency
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLevel
import jp.co.renmeto.quiz_kit.model.TextSpeechRecognitionLevel
import jp.co.renmeto.quiz_kit.model.settings.AdSoundOnOffSetting
import jp.co.renmeto.quiz_kit.model.settings.BGMSoundVolume
import jp.co.renmeto.quiz_kit.model.settings.QuestionSoundVolume
import jp.co.renmeto.quiz_kit.model.settings.SESoundVolume
import jp.co.renmeto.quiz_kit.study.ClickLocker

abstract class BaseSettingsFragment : PreferenceFragmentCompat() {
    /**
     * Unlocked on every onResume, so a lock taken before leaving the screen is released when the
     * screen comes back.
     */
    val clickLocker = ClickLocker()

    /**
     * Each entry's resultListener.onResult runs after every change handled by
     * onPreferenceValueChanged, whatever the key.
     */
    private val pendingCallbacks = ArrayList<PendingResultCallbackInfo>()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val root = preferenceManager.createPreferenceScreen(preferenceManager.context)
        addSettings(root)
        setPreferenceScreen(root)
    }

    /**
     * 設定項目を PreferenceScreen に追加する。
     */
    protected abstract fun addSettings(root: PreferenceScreen)

    /**
     * Adds a sound category holding the sound switch and the BGM and SE volume lists, plus the
     * question volume list when FeatureToggles.hasQuestionSound() is true. With
     * hasAboutMannerModeMessage, a message row is added to root itself after the category.
     */
    protected fun addSoundSettings(root: PreferenceScreen, hasAboutMannerModeMessage: Boolean) {
        val category = PreferenceCategory(root.context).apply {
            setTitle(R.string.qk_setting_sound_setting)
        }
        root.addPreference(category)
        category.addPreference(createGrSoundPreference(root.context))
        category.addPreference(createBgmVolumePreference(root.context))
        category.addPreference(createSeVolumePreference(root.context))

        if (FeatureToggles.hasQuestionSound()) {
            category.addPreference(createQuestionVolumePreference(root.context))
        }

        if (hasAboutMannerModeMessage) {
            val xml = root.context.getString(R.string.qk_settings_sound_abount_manner_mode)
            // A blank resource string means there is no message to show, so no row is added.
            if (xml.isNotBlank()) {
                // A nested PreferenceScreen serves here as a plain row that shows only its
                // summary; isSelectable false stops it from reacting to taps.
                val preference: Preference = preferenceManager.createPreferenceScreen(root.context)
                preference.setSummary(R.string.qk_settings_sound_abount_manner_mode)
                preference.isSelectable = false
                root.addPreference(preference)
            }
        }
    }

    /**
     * The key is the class name, but onPreferenceValueChanged matches on BGMSoundVolume.KEY, so
     * both must be the same string for the summary and volume to follow a change. The default
     * string must be one of valueStrings() for the list to show a selection.
     */
    private fun createBgmVolumePreference(context: Context): ListPreference {
        return ListPreference(context).apply {
            setKey(BGMSoundVolume::class.java.name)
            setTitle(R.string.qk_settings_sound_bgm_volume)
            setSummary(BGMSoundVolume.currentValue(context).nameResID)
            setDefaultValue(BGMSoundVolume.currentValue(context).toString())
            setEntries(BGMSoundVolume.entryStrings(context))
            setEntryValues(BGMSoundVolume.valueStrings())
        }
    }

    private fun createSeVolumePreference(context: Context): ListPreference {
        return ListPreference(context).apply {
            setKey(SESoundVolume::class.java.name)
            setTitle(R.string.qk_settings_sound_se_volume)
            setSummary(SESoundVolume.currentValue(context).nameResID)
            setDefaultValue(SESoundVolume.currentValue(context).toString())
            setEntries(SESoundVolume.entryStrings(context))
            setEntryValues(SESoundVolume.valueStrings())
        }
    }

    /**
     * Built the same way as the BGM list and dispatched on QuestionSoundVolume.KEY; only created
     * when hasQuestionSound() holds.
     */
    private fun createQuestionVolumePreference(context: Context): ListPreference {
        return ListPreference(context).apply {
            setKey(QuestionSoundVolume::class.java.name)
            setTitle(R.string.qk_settings_sound_question_sound_volume)
            setSummary(QuestionSoundVolume.currentValue(context).nameResID)
            setDefaultValue(QuestionSoundVolume.currentValue(context).toString())
            setEntries(QuestionSoundVolume.entryStrings(context))
            setEntryValues(QuestionSoundVolume.valueStrings())
        }
    }

    private fun createGrSoundPreference(context: Context): SwitchPreferenceCompat {
        return SwitchPreferenceCompat(context).apply {
            // This literal key must match the "GR#isSoundOn" branch in onPreferenceValueChanged,
            // or toggling will not reach SoundManager.
            setKey("GR#isSoundOn")
            setTitle(R.string.qk_settings_sound_on_off)
            // Used only when no value is stored yet, so the switch then starts at SoundManager's
            // current sound state rather than at a fixed value.
            setDefaultValue(SoundManager.instance.isSoundOn)
            setSummaryOn(R.string.qk_settings_sound_on)
            setSummaryOff(R.string.qk_settings_sound_off)
        }
    }

    protected fun addAdSettings(root: PreferenceScreen) {
        if (Ad.enabled) {
            val category = PreferenceCategory(root.context).apply {
                setTitle(R.string.qk_setting_other_settings)
            }
            root.addPreference(category)
            category.addPreference(createAdSoundPreference(root.context))
        }
    }

    private fun createAdSoundPreference(context: Context): SwitchPreferenceCompat {
        return SwitchPreferenceCompat(context).apply {
            setKey("AdSoundOnOffSetting#isOn")
            setTitle(R.string.qk_setting_ad_sound_on_off)
            // Starts at the stored ad sound state when no preference value exists. The key must
            // match the "AdSoundOnOffSetting#isOn" branch of onPreferenceValueChanged, or the
            // change is never applied.
            setDefaultValue(AdSoundOnOffSetting.isOn(context))
            setSummaryOn(R.string.qk_settings_sound_on)
            setSummaryOff(R.string.qk_settings_sound_off)
        }
    }

    /**
     * Kept in a field so that register and unregister receive the same instance; a fresh lambda in
     * onPause would not remove the one added in onResume.
     */
    private val preferenceChangeListener =
        SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, str ->
            onPreferenceValueChanged(this, sharedPreferences, str)
        }

    override fun onPause() {
        super.onPause()
        preferenceScreen.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
    }

    override fun onResume() {
        super.onResume()
        preferenceScreen.sharedPreferences?.registerOnSharedPreferenceChangeListener(preferenceChangeListener)
        clickLocker.unlock()
    }

    /**
     * Runs once for each SharedPreferences change. If the fragment has no activity or the key is
     * null, dispatch is skipped, but the pending callbacks still run. If no preference with the
     * key is on this screen, findPreference returns null and that branch does nothing.
     */
    private fun onPreferenceValueChanged(
        fragment: BaseSettingsFragment,
        sharedPreferences: SharedPreferences?,
        key: String?
    ) {

        fragment.activity?.let { activity ->
            key?.let { str ->
                val preference = fragment.findPreference<Preference>(str)
                // Branches are tried from top to bottom and only the first match runs; keys not
                // listed here cause no action.
                when (key) {
                    // These three branches only refresh the summary from the newly stored value;
                    // their preferences are not built in this class.
                    TegakiRecognitionLevel.KEY -> {
                        preference?.setSummary(TegakiRecognitionLevel.currentValue(activity).resID)
                    }

                    TegakiRecognitionLatency.KEY -> {
                        preference?.setSummary(TegakiRecognitionLatency.currentValue(activity).getName(activity))
                    }

                    TextSpeechRecognitionLevel.KEY -> {
                        preference?.setSummary(TextSpeechRecognitionLevel.currentValue(activity).resID)
                    }

                    // The new volume is applied, then BGM is stopped and started again so the
                    // change is heard at once.
                    BGMSoundVolume.KEY -> {
                        preference?.let { pr ->
                            pr.setSummary(BGMSoundVolume.currentValue(activity).nameResID)
                            SoundManager.instance.updateVolume(activity)
                            SoundManager.instance.stopBGM()
                            SoundManager.instance.playStudyBGM(activity)
                        }
                    }

                    "GR#isSoundOn" -> {
                        // The cast relies on this key belonging to the switch from
                        // createGrSoundPreference; any other preference type under this key would
                        // throw ClassCastException.
                        preference?.let { pr ->
                            SoundManager.instance.setIsSoundOn(
                                activity,
                                (pr as SwitchPreferenceCompat).isChecked
                            )
                            SoundManager.instance.stopBGM()
                            SoundManager.instance.playStudyBGM(activity)
                        }
                    }

                    SESoundVolume.KEY -> {
                        preference?.let { pr ->
                            pr.setSummary(SESoundVolume.currentValue(activity).nameResID)
                            SoundManager.instance.oggSoundPlayer.updateVolume(activity)
                            SoundManager.instance.oggSoundPlayer.play(R.raw.qk_challenge_question_answer_maru)
                        }
                    }

                    QuestionSoundVolume.KEY -> {
                        preference?.let { pr ->
                            pr.setSummary(QuestionSoundVolume.currentValue(activity).nameResID)
                            SoundManager.instance.updateVolume(activity)
                            SoundManager.instance.play(activity, R.raw.qk_sample_sound)
                        }
                    }

                    "AdSoundOnOffSetting#isOn" -> {
                        preference?.let {
                            AdSoundOnOffSetting.updateAdAudioSetting(activity)
                        }
                    }

                    // With no studyCastConnection this branch evaluates to null, which can never
                    // equal the non-null key.
                    StudyCastFeature.studyCastConnection?.getOnOffKey() -> {
                        preference?.let { pr ->
                            val isOn = (pr as SwitchPreferenceCompat).isChecked
                            StudyCastFeature.studyCastConnection?.updateConnection(
                                activity,
                                isOn
                            )
                            activity.finish()
                        }
                    }

                }
            }
        }
        for (ppc in fragment.pendingCallbacks) {
            ppc.resultListener.onResult()
        }
    }
}
