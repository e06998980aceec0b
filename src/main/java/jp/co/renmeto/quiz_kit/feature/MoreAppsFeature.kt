/*
 * Decides whether the more-apps entry is available and opens it, logging a tracking event before
 * handing off to the application's external collaborator.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import launcher.ActivityLauncher
import config.AppConfigHolder

object MoreAppsFeature {
    /**
     * True only when the launcher is unrestricted and the resource flag is set.
     */
    @JvmStatic
    fun isMoreAppsEnabled(context: Context): Boolean = !ActivityLauncher.isRestricted() && context.resources.getBoolean(R.bool.qk_feature_more_apps_enabled)

    @JvmStatic
    fun hasMoreAppsSubject(context: Context): Boolean =
        context.resources.getBoolean(R.bool.qk_feature_more_apps_has_subject)

    fun openMoreAppsFromScreen(context: Context, pageName: String, screenNameParam: String) {
        // Label example: page "top" and screen "list" give "at/top/list".
        AppConfigHolder.tracker().trackEvent(
            context,
            "more_apps",
            "at/$pageName/$screenNameParam"
        )
        QuizApplication.instance.externalCollaborator.openMoreApplications(context)
    }
}
