/*
 * Gives every ExternalCollaborator hook an empty body, so subclasses override only the hooks they
 * need. The one real behaviour here opens a more-apps page in an external browser, using a URL
 * from a string resource.
 */
package jp.co.renmeto.quiz_kit.external_collaboration

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import config.AppConfigHolder
import launcher.ExternalBrowser
import collaborator.ExternalCollaborator

open class DefaultExternalCollaborator : ExternalCollaborator {
    override fun init(context: Context) {
    }

    override fun onCreateAtSplash(context: Context, caller: FragmentActivity) {
    }

    override fun onCreateAtStudy(context: Context, caller: FragmentActivity) {
    }

    override fun onChallengeResult(context: Context, challenge: Challenge) {
    }

    override fun onChallengeResultInerstitialDestory(activity: FragmentActivity, challenge: Challenge) {
    }

    override fun onStart(caller: Activity) {
    }

    override fun onResume(caller: Activity) {
    }

    override fun onPause(caller: Activity) {
    }

    override fun finish(context: Context) {
    }

    override fun openReviewDialog(activity: FragmentActivity) {
    }

    override fun openMoreApplications(context: Context) {
        openMoreApps(context, false)
    }

    /**
     * Opens the single-app URL (qk_more_app_url), whereas openMoreApplications opens the list URL
     * (qk_more_apps_url).
     */
    open fun openMoreApplication(context: Context) {
        openMoreApps(context, true)
    }

    fun openMoreApps(context: Context, isApp: Boolean) {
        val urlStr = context.getString(if (isApp) R.string.qk_more_app_url else R.string.qk_more_apps_url)
        // A blank resource string makes the call do nothing.
        if (urlStr.isBlank()) {
            return
        }
        var url = urlStr
        // Only values containing "http" get the bundle ID appended as a query, so base becomes
        // base?app_id=<bundleID>; any other value is opened unchanged.
        if(urlStr.contains("http")) {
            url += "?app_id=${AppConfigHolder.bundleID}"
        }
        ExternalBrowser.openUrl(context, url)
    }
}
