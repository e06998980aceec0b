/*
 * Sets up Firebase and loads Remote Config values through a chain of completion listeners.
 * fetchRemote suspends until that chain resumes it. Defaults are applied from an XML resource, and
 * RemoteConfigFetchListener then adjusts the settings. When its task succeeds,
 * RemoteConfigActivateListener stores the result of buildRemoteConfigValues in
 * FirebaseRemoteConfigFeature.
 */
package jp.co.renmeto.quiz_kit.firebase

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.feature.FirebaseRemoteConfigFeature
import jp.co.renmeto.quiz_kit.service.IDService
import jp.flipout.quiz_kit.firebase.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

class FirebaseService : IDService {
    /**
     * Returns true unconditionally; the enable check happens inside fetchRemote instead.
     */
    override fun isCallFetchRemote(): Boolean {
        return true
    }

    override suspend fun fetchRemote(context: Context) {
        // Returns at once when remote config is switched off, leaving the overrides untouched.
        if (!FirebaseRemoteConfigFeature.isEnabled(context)) {
            return
        }

        // The caller stays suspended until a listener calls resume, so every branch of the chain
        // must resume exactly once, since a second resume throws.
        return suspendCoroutine { continuation: Continuation<Unit> ->
            val config = FirebaseRemoteConfig.getInstance()
            val defaults = R.xml.qk_feature_firebase_remote_config_defaults
            config.setDefaultsAsync(defaults).addOnCompleteListener(
                RemoteConfigFetchListener(
                    config = config,
                    continuation = continuation,
                    timeout = 3600L,
                    service = this,
                    context = context
                )
            )
        }
    }

    /**
     * Every default key appears in the result with a value read in the default's type. For
     * example, defaults {flag: false, label: "x"} yield {flag: getBoolean("flag"), label:
     * getString("label")}. Keys absent from the defaults are never read.
     */
    internal fun buildRemoteConfigValues(context: Context) : Map<String, Any> {
        val defaultValues = FirebaseRemoteConfigFeature.getDefaults(context)
        val overrideValues = mutableMapOf<String, Any>()

        overrideValues.putAll(defaultValues)

        val config = FirebaseRemoteConfig.getInstance()
        // デフォルト値の型に合わせてリモートの値を取り出す
        defaultValues.forEach {
            when (it.value) {
                is Boolean -> overrideValues[it.key] = config.getBoolean(it.key)
                else -> overrideValues[it.key] = config.getString(it.key)
            }
        }

        return overrideValues
    }

    override fun init(application: QuizApplication, context: Context) {
        FirebaseApp.initializeApp(context)
    }
}
