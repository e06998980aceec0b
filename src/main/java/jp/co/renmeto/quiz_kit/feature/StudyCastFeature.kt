/*
 * Holds the single StudyCast connection and routes a deep-link user key into it. initStudyCast
 * must run first, and only when the resource flag is on; otherwise the connection stays null and
 * incoming intents are ignored. Receiving a key sets a pending flag, and openSettingsIfPending
 * consumes that flag once to open the settings screen.
 */
package jp.co.renmeto.quiz_kit.feature

import android.app.Activity
import android.content.Context
import android.content.Intent
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.SettingsActivity

object StudyCastFeature {
    /**
     * Read-only view; only initStudyCast assigns the backing field.
     */
    val studyCastConnection: StudyCastConnection? get() = _studyCastConnection

    var isSettingsPending: Boolean = false
        private set

    private var _studyCastConnection: StudyCastConnection? = null

    fun initStudyCast(applicationContext: Context) {
        if (isStudyCastEnabled(applicationContext)) {
            _studyCastConnection = StudyCastConnection(applicationContext)
        }
    }

    fun isStudyCastEnabled(context: Context): Boolean = context.resources.getBoolean(R.bool.qk_feature_study_cast_connection_enabled)

    fun handleStudyCastIntent(intent: Intent?) {
        // Intents that arrive before initStudyCast, or while the feature is off, are dropped
        // without setting the pending flag.
        if (_studyCastConnection == null) return
        if (intent?.data != null) {
            // スキームが無いか "studycast" を含む場合のみ userKey を受け取る
            if (intent.data!!.scheme?.contains("studycast") != false) {
                val userKey = intent.data!!.getQueryParameter("userKey")
                // A link without a userKey parameter passes null here and still marks settings as
                // pending.
                _studyCastConnection!!.setUserKey(userKey)
                isSettingsPending = true
            }
        }
    }

    fun openSettingsIfPending(activiy: Activity) {
        if (isSettingsPending) {
            // The flag is cleared before launching, so repeated calls open settings only once per
            // received key.
            isSettingsPending = false
            SettingsActivity.launcher.start(activiy)
        }
    }
}
