/*
 * Decides card drill hint behaviour from remote config overrides, where a missing or non-true
 * value counts as off.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

object CardDrillHintFeature {
    /**
     * カードドリル問題で、ヒントがあれば表示するかどうか
     */
    fun isCardDrillHintEnabled(context: Context): Boolean {
        // Both sources must agree: a true resource still yields false when the override key is
        // absent, because null == true is false.
        return context.resources.getBoolean(R.bool.qk_feature_card_drill_hint_enabled) &&
                FirebaseRemoteConfigFeature.getOverrides()["qk_feature_card_drill_hint_enabled"] == true
    }

    /**
     * カードドリル問題で、はじめからヒントを表示するかどうか
     */
    fun isCardDrillHintShownByDefault(): Boolean {
        return FirebaseRemoteConfigFeature.getOverrides()["qk_feature_card_drill_hint_is_show_hint_default_true"] == true
    }
}
