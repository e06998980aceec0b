/*
 * Enables game mode only when the boolean resource is true and the remote override map holds
 * exactly true for the same key.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

object GameModeFeature {
    fun isGameModeEnabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_game_mode_enabled) &&
                FirebaseRemoteConfigFeature.getOverrides()["qk_feature_game_mode_enabled"] == true
    }
}
