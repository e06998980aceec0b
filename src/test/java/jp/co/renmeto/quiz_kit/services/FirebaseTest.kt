/*
 * Drives the app's remote-config fetch and checks what reaches the feature flags and analytics.
 * Each test writes values into the serverValues map of the FirebaseRemoteConfig instance and runs
 * the fetch by idling the main looper. It then reads FirebaseRemoteConfigFeature's overrides and
 * GameModeFeature. getInstance hands back the same instance across tests, so tearDown clears its
 * values and failure flag, keeping one test's values out of the next. The last test opens a quiz
 * screen and looks for a screen_view event among the logged analytics events.
 */
package jp.co.renmeto.quiz_kit.services

import android.content.Intent
import android.os.Looper
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config.AppConfigHolder
import intents.QuizIntentHelper
import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.LanbeVoActivity
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.feature.FirebaseRemoteConfigFeature
import jp.co.renmeto.quiz_kit.feature.GameModeFeature
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FirebaseTest {
    /**
     * serverValues and fetchFails on this instance decide what each fetch sees and whether it
     * succeeds.
     */
    private val remote = FirebaseRemoteConfig.getInstance()

    /** Tasks' listeners run on the main looper, so the fetch ends as the looper idles. */
    private fun fetchRemote() {
        // MainScope dispatches to the main thread, which Robolectric holds paused, so the fetch
        // only advances while the looper is idled; isCompleted then proves it finished within that
        // one idle pass.
        val fetch = MainScope().launch { QuizApplication.instance.idService.fetchRemote(RuntimeEnvironment.getApplication()) }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fetch.isCompleted)
    }

    @After
    fun tearDown() {
        // Runs after every test, including one that failed midway, so stale server values never
        // carry over.
        remote.serverValues.clear()
        remote.fetchFails = false
    }

    @Test
    fun aFetchedValueIsActivatedIntoTheOverridesAndTurnsGameModeOn() {
        val context = RuntimeEnvironment.getApplication()
        // The server value is the string "false"; the override must come out as the Boolean false,
        // typed like its default.
        remote.serverValues["qk_feature_game_mode_enabled"] = "false"
        fetchRemote()
        assertEquals(false, FirebaseRemoteConfigFeature.getOverrides()["qk_feature_game_mode_enabled"])
        assertFalse(GameModeFeature.isGameModeEnabled(context))

        // A second fetch must replace the value activated by the first one, not only set it once.
        remote.serverValues["qk_feature_game_mode_enabled"] = "true"
        fetchRemote()
        // Every key of the defaults is in the overrides, typed like its default.
        assertEquals(FirebaseRemoteConfigFeature.getDefaults(context).keys, FirebaseRemoteConfigFeature.getOverrides().keys)
        assertEquals(true, FirebaseRemoteConfigFeature.getOverrides()["qk_feature_game_mode_enabled"])
        assertTrue(GameModeFeature.isGameModeEnabled(context))
    }

    @Test
    fun aFailedFetchResumesTheStartAndKeepsTheOverrides() {
        // The first fetch activates true. The failing second fetch must leave it alone, so the
        // override still reads true while the server now says false.
        remote.serverValues["qk_feature_game_mode_enabled"] = "true"
        fetchRemote()
        remote.serverValues["qk_feature_game_mode_enabled"] = "false"
        remote.fetchFails = true
        fetchRemote()
        assertEquals(true, FirebaseRemoteConfigFeature.getOverrides()["qk_feature_game_mode_enabled"])
    }

    @Test
    fun aQuizScreenReachesTheAnalyticsStandIn() {
        // first throws if the sample data has no category quizkit_1_1.
        val quiz = AppConfigHolder.studyApp.quizCategories.first { it.id == "quizkit_1_1" }.quizzes.loadedQuizzes.first()
        val context = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(LanbeVoActivity::class.java,
            QuizIntentHelper.putQuiz(Intent(context, LanbeVoActivity::class.java), quiz)).setup()
        // Setting up the activity alone must log the event, with a screen name starting with
        // "challenges".
        assertTrue(FirebaseAnalytics.getInstance(context).loggedEvents.any {
            it.first == FirebaseAnalytics.Event.SCREEN_VIEW &&
                it.second.getString(FirebaseAnalytics.Param.SCREEN_NAME)!!.startsWith("challenges")
        })
    }
}
