package jp.co.renmeto.quiz_kit.activity

import android.app.Activity

/**
 * Leaves a screen: goBack as the back key does, close when a popup screen is closed from its menu.
 */
object ActivityNavigator {

    /**
     * Plain finish keeps the system's default close transition.
     */
    fun goBack(activity: Activity) {
        activity.finish()
    }

    /**
     * The popup closes with a fade-out and no enter animation for the screen below.
     */
    fun close(activity: Activity) {
        activity.finish()
        // Must come right after finish() so it applies to this close transition.
        activity.overridePendingTransition(0, android.R.anim.fade_out)
    }
}
