/*
 * Declares the calls the app makes to one partner implementation at fixed points. These cover
 * initialization, creation of the splash and study screens, and challenge results along with the
 * teardown of the result interstitial. They also cover activity start, resume and pause,
 * finishing, and requests to show a review dialog or other applications.
 */
package collaborator

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.model.challenge.Challenge

/**
 * Hooks for an outside partner (reviews, more apps, lifecycle events), named by
 * R.string.qk_external_collaborator_class_name.
 */
interface ExternalCollaborator {
    fun init(context: Context)
    fun onCreateAtSplash(context: Context, caller: FragmentActivity)
    fun onCreateAtStudy(context: Context, caller: FragmentActivity)
    fun onChallengeResult(context: Context, challenge: Challenge)
    fun onChallengeResultInerstitialDestory(activity: FragmentActivity, challenge: Challenge)
    fun onStart(caller: Activity)
    fun onResume(caller: Activity)
    fun onPause(caller: Activity)
    fun finish(context: Context)
    fun openReviewDialog(activity: FragmentActivity)
    fun openMoreApplications(context: Context)
}
