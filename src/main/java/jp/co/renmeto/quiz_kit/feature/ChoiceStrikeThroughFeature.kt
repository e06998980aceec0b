/*
 * Reads whether choices can be toggled with strike-through from one boolean resource, with no
 * remote override.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

object ChoiceStrikeThroughFeature {
    fun isChoiceToggleStrikeThroughEnabled(context: Context): Boolean =
        context.resources.getBoolean(R.bool.qk_feature_shikaku_question_choice_toggle_strike_through_enabled)
}
