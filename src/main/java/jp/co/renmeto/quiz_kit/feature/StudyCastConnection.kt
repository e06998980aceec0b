/*
 * Links the app to a StudyCast user account and reports study time for it. The link is a user key
 * kept in default shared preferences together with an on/off flag. updateConnection either opens a
 * dynamic link to start linking, or sends a synchronize request and clears the key to stop. As a
 * lifecycle observer it records the time on ON_START and, on ON_STOP, posts the elapsed seconds
 * through addTime while a key is stored. Configuration strings are read from resources once, in
 * init.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.preference.PreferenceManager
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.Date
import jp.co.renmeto.quiz_kit.R
import app.util.DebugLog
import launcher.ActivityLauncher
import config.AppConfigHolder

class StudyCastConnection(applicationContext: Context) : LifecycleObserver {
    companion object

    private val appContext: Context
    private val production:Boolean
    private val onOffKey:String
    private val userKeyPref:String

    private val dynamicLinksUrl: String
    private val apiKey: String
    private val category: String
    /**
     * Set on every ON_START and read on ON_STOP; it is null until the first start, so a stop
     * before any start posts nothing.
     */
    private var startedAt: Date? = null

    fun getOnOffKey(): String {
        return onOffKey
    }

    fun isConnected(): Boolean {
        // Connection state comes only from whether a user key is stored, not from the on/off flag.
        return getUserKey() != null
    }

    fun getUserKey(): String? {
        return PreferenceManager.getDefaultSharedPreferences(appContext).getString(userKeyPref, null)
    }
    /**
     * Keeps the key and the on/off flag in step: storing a key turns the flag on, while null
     * removes the key and turns the flag off.
     */
    fun setUserKey(key: String?) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(appContext) ?: return
        val edit = prefs.edit()
        if (key != null) {
            edit.putString(userKeyPref, key)
            edit.putBoolean(onOffKey, true)
        } else {
            edit.remove(userKeyPref)
            edit.putBoolean(onOffKey, false)
        }
        edit.apply()
    }

    fun updateConnection(context: Context, onOff: Boolean) {
        // Turning on only opens the dynamic link; no key is stored here.
        if (onOff) {
            AppConfigHolder.tracker().trackEvent(context, "study_cast_connection", "synchronize/on")
            ActivityLauncher.launch(
                context, Intent(Intent.ACTION_VIEW,
                    Uri.parse(dynamicLinksUrl)))
        } else {
            AppConfigHolder.tracker().trackEvent(context, "study_cast_connection", "synchronize/off")
            val userKey = getUserKey()
            if (userKey != null) {
                val api = StudyCastConnectionAPIRequest(production)
                // setUserKey(null) below does not wait for this callback, so the key is cleared
                // locally whether the request succeeds or fails.
                api.synchronize(apiKey, userKey) { result ->
                    if (result is QuizResult.Success<*>) {
                        DebugLog.log("StudyCastConnection Synchronize" + result.data)
                    } else if (result is QuizResult.Error) {
                        AppConfigHolder.tracker().log("StudyCastConnection#synchronize Error:" + result.exception.localizedMessage)
                        DebugLog.log("StudyCastConnection Synchronize" + result.exception.localizedMessage)
                    }
                }
            }
            setUserKey(null)
        }
    }

    fun addTime(time: Int, canBackground: Boolean) {
        // Without a stored key nothing is sent, in either mode.
        val userKey = getUserKey() ?: return
        if (canBackground) {
            //バックグラウンド投稿
            val workRequest = OneTimeWorkRequest
                .Builder(StudyCastConnectionAddTimeWorker::class.java)
            // The worker receives the values only through this Data, under these key names and
            // types.
            val data: Data = Data.Builder()
                .putBoolean("isProduction", production)
                .putString("userKey", userKey)
                .putString("apiKey", apiKey)
                .putString("category", category)
                .putInt("time", time)
                .build()
            workRequest.setInputData(data)
            val req: OneTimeWorkRequest = workRequest.build()
            // Enqueued on WorkManager with the application context, so the post can run after the
            // app has moved to the background.
            WorkManager.getInstance(appContext).enqueue(req)
        } else {
            //フォアグランド送信
            val api = StudyCastConnectionAPIRequest(production)
            api.addTime(apiKey, userKey, category, time) { result ->
                if (result is QuizResult.Success<*>) {
                    DebugLog.log("StudyCastConnection AddTime(nobackgound) " + result.data)
                } else if (result is QuizResult.Error) {
                    DebugLog.log("StudyCastConnection AddTime(nobackgound) " + result.exception.localizedMessage)
                }
            }
        }

    }

    /**
     * Production values are used: the flag is fixed to true and the dynamic link URL and API key
     * come from the production resources. The base-URL setting, when not blank, sends the requests
     * to its host instead (e.g. a stand-in server on this machine).
     */
    init {
        // Fixed to true, so the request objects and the worker are always given production = true.
        production = true
        this.appContext = applicationContext
        onOffKey = "study_cast_connection_feature#on_off"
        userKeyPref = "study_cast_connection_feature#userKey"

        dynamicLinksUrl = appContext.getString(R.string.qk_feature_study_cast_connection_production_dynamic_links)
        apiKey = appContext.getString(R.string.qk_feature_study_cast_connection_production_api_key)
        category = applicationContext.resources.getString(R.string.qk_feature_study_cast_connection_category)
        // Writes a property shared through the request class's companion, so a later
        // StudyCastConnection instance overwrites it.
        StudyCastConnectionAPIRequest.apiBaseUrl = appContext.getString(R.string.qk_feature_study_cast_connection_api_base_url)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onApplicationCreate() {
        DebugLog.log("StudyCastConnection lifecycle_onCreate")
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onApplicationStart() {
        DebugLog.log("StudyCastConnection lifecycle_onStart")
        // Rewrites the missing-key state so that the on/off flag is false whenever no key is
        // stored.
        if (getUserKey() == null) {
            setUserKey(null);
        }
        startedAt = Date()
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onApplicationResume() {
        DebugLog.log("StudyCastConnection lifecycle_onResume")
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onApplicationPause() {
        DebugLog.log("StudyCastConnection lifecycle_onPause")
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onApplicationStop() {
        DebugLog.log("StudyCastConnection lifecycle_Stop" + startedAt);
        val startedAt = this.startedAt ?: return
        if (!isConnected()) {
            return
        }

        // Whole seconds, truncated by Long division: 15,900 ms gives 15, which is posted, while
        // 10,900 ms gives 10, which fails the > 10.0 check and is dropped.
        val seconds = (Date().getTime() - startedAt.getTime()) / 1000
        DebugLog.log("StudyCastConnection lifecycle_${seconds}");
        if (seconds > 10.0) {
            DebugLog.logWithContext(appContext, "Debug:StudyCastConnection posting ${seconds}")
            // Passes true so the post goes through WorkManager rather than a direct request.
            addTime(seconds.toInt(), true)
        }

        DebugLog.log("StudyCastConnection_onStop")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onApplicationDestroy() {
        DebugLog.log("StudyCastConnectione_onDestroy")
    }
}
