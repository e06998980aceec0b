/*
 * Routes review prompts to one of two moments, chosen by the app type: creation of the study
 * screen, or the end of the challenge result interstitial. Either path runs only when the
 * qk_share_enabled resource is true.
 */
package jp.co.renmeto.quiz_kit.external_access

import android.content.Context
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.external_collaboration.DefaultExternalCollaborator
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import config.AppConfigHolder
import dialog.ReviewDialogs
import dialog.ReviewRequester

class ExternalAccessExternalCollaborator : DefaultExternalCollaborator() {
    override fun onCreateAtStudy(context: Context, caller: FragmentActivity) {
        // This is the negation of the check in the interstitial hook, so any given app type
        // prompts at one of the two moments and never both.
        if (context.resources.getBoolean(R.bool.qk_share_enabled) && !AppConfigHolder.appType.isRequestReviewOnChallengeResult()) {
            ReviewDialogs.showIfNeeded(caller)
        }
    }

    override fun onChallengeResultInerstitialDestory(activity: FragmentActivity, challenge: Challenge) {
        if (activity.resources.getBoolean(R.bool.qk_share_enabled) &&  AppConfigHolder.appType.isRequestReviewOnChallengeResult()) {
            ReviewRequester.request(activity, challenge)
        }
    }

    override fun openReviewDialog(activity: FragmentActivity) {
        ReviewDialogs.show(activity)
    }
}
