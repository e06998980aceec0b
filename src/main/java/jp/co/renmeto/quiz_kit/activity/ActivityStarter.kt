package jp.co.renmeto.quiz_kit.activity

import android.app.Activity
import android.content.Intent

/**
 * Starts a screen over the current one, fading it in.
 */
object ActivityStarter {

    /**
     * The 0 exit animation leaves the current screen unanimated under the fading-in one.
     */
    fun start(activity: Activity, intent: Intent) {
        activity.startActivity(intent)
        activity.overridePendingTransition(android.R.anim.fade_in, 0)
    }
}
