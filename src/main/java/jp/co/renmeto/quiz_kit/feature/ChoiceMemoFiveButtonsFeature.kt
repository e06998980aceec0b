/*
 * Gates the five choice-memo buttons on a local boolean resource and the overrides map held by
 * FirebaseRemoteConfigFeature.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

/**
 * 選択肢メモボタンを5つ表示する機能のOnOff判断するためのFeatureFlag
 * ライブラリのbool値がtrueでRemote(Firebase Remote Config)の値がtrueの場合、trueを返す
 */
object ChoiceMemoFiveButtonsFeature {
    fun isChoiceMemoFiveButtonsEnabled(context: Context): Boolean {
        // A false resource short-circuits the map lookup, and the `== true` check turns a missing
        // key or a non-Boolean value into false.
        return context.resources.getBoolean(R.bool.qk_feature_shikaku_question_choice_memo_5_taku_buttons_enabled) &&
                FirebaseRemoteConfigFeature.getOverrides()["qk_feature_shikaku_question_choice_memo_5_taku_buttons_enabled"] == true
    }
}
