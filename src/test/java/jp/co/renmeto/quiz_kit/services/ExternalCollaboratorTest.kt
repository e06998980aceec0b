/*
 * Checks the app's hooks to outside services. One is the review prompt that a collaborator shows
 * after cleared results. The other is the more apps feature, with its list link, its analytics
 * event and the user restriction that turns it off. The review test builds a challenge directly,
 * resets the recorded dialogs, then calls the collaborator's hooks by hand and counts which calls
 * raise the prompt.
 */
package jp.co.renmeto.quiz_kit.services

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.os.UserManager
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import config.AppConfigHolder
import intents.QuizIntentHelper
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.LanbeVoActivity
import jp.co.renmeto.quiz_kit.feature.MoreAppsFeature
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class ExternalCollaboratorTest {
    /**
     * Runs the main looper's pending work, so dialogs posted by the calls are shown.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theReviewPromptFollowsEveryFifthClearedResultAndOpensTheStorePage() {
        val quiz = AppConfigHolder.studyApp.quizCategories.first { it.id == "quizkit_1_1" }.quizzes.loadedQuizzes.first()
        val intent = QuizIntentHelper.putQuiz(Intent(RuntimeEnvironment.getApplication(), LanbeVoActivity::class.java), quiz)
        // Built directly from an intent carrying the quiz, skipping the study screens.
        val activity = Robolectric.buildActivity(LanbeVoActivity::class.java, intent).setup().get()
        idle()
        // Forgets dialogs from the challenge's start, so only prompts raised by the calls below
        // are seen.
        ShadowAlertDialog.reset()
        val collaborator = QuizApplication.instance.externalCollaborator
        val challenge = activity.challenge

        // The Drill app type asks on results, not on the study screen.
        repeat(5) { collaborator.onCreateAtStudy(activity, activity) }
        // A result that is not cleared does not count.
        challenge.result = ChallengeResult()
        // Five results that are not cleared add nothing towards the prompt.
        repeat(5) { collaborator.onChallengeResultInerstitialDestory(activity, challenge) }
        challenge.result = ChallengeResult().apply { clear = true }
        // Four cleared results are one short.
        repeat(4) { collaborator.onChallengeResultInerstitialDestory(activity, challenge) }
        idle()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        // The fifth cleared result brings the prompt.
        collaborator.onChallengeResultInerstitialDestory(activity, challenge)
        idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.qk_review_dialog_title), shadowOf(dialog).title.toString())
        // The positive button opens the store's details page for the app's bundle ID.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("https://play.google.com/store/apps/details?id=" + AppConfigHolder.bundleID,
            shadowOf(activity).nextStartedActivity.dataString)

        // Once answered it is not asked again.
        ShadowAlertDialog.reset()
        // Once the prompt has been answered, five more cleared results raise no dialog.
        repeat(5) { collaborator.onChallengeResultInerstitialDestory(activity, challenge) }
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun moreAppsOpensTheListWithTheAppIdUnlessTheUserMayNotInstallApps() {
        // A plain activity is enough, since the feature only needs a context.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        assertTrue(MoreAppsFeature.isMoreAppsEnabled(activity))
        // The last two arguments are passed on into the logged event.
        MoreAppsFeature.openMoreAppsFromScreen(activity, "top", "list")
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The list link carries the bundle ID as app_id.
        assertEquals("https://apps.example.com/more_apps?app_id=" + AppConfigHolder.bundleID, opened.dataString)
        // The event just logged is the last one recorded.
        val event = FirebaseAnalytics.getInstance(activity).loggedEvents.last()
        assertEquals("more_apps", event.second.getString(FirebaseAnalytics.Param.CONTENT_TYPE))
        // The item id joins "at" with the two arguments, so "top" and "list" give "at/top/list".
        assertEquals("at/top/list", event.second.getString(FirebaseAnalytics.Param.ITEM_ID))

        val users = activity.getSystemService(Context.USER_SERVICE) as UserManager
        // Setting DISALLOW_INSTALL_APPS for the current user turns the feature off.
        shadowOf(users).setUserRestriction(Process.myUserHandle(), UserManager.DISALLOW_INSTALL_APPS, true)
        assertFalse(MoreAppsFeature.isMoreAppsEnabled(activity))
    }
}
