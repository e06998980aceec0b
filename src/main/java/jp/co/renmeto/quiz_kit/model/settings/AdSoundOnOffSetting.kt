/*
 * Reads the ad-sound switch from the default shared preferences and applies it to each ad network
 * as a mute flag.
 */
package jp.co.renmeto.quiz_kit.model.settings

import android.content.Context
import androidx.preference.PreferenceManager
import jp.co.renmeto.app_kit.ad.Ad

/**
 * 広告の音のオン・オフ (設定画面のスイッチ、キー "AdSoundOnOffSetting#isOn")。既定はオフ (ミュート)。
 */
object AdSoundOnOffSetting {
    const val KEY = "AdSoundOnOffSetting#isOn"

    fun isOn(context: Context): Boolean =
        PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY, false)

    /**
     * 現在の設定を全ての広告ネットワークに反映する。
     */
    fun updateAdAudioSetting(context: Context) {
        // A missing key reads as false, so ads stay muted until the switch is turned on.
        val muted = !isOn(context)
        for (network in Ad.getAdNetworks()) {
            network.isAudioMuted = muted
        }
    }
}
