/*
 * Checks the StudyCast link end to end. A deep link into SplashActivity stores a user key.
 * Foreground time measured between onApplicationStart and onApplicationStop is then sent by
 * WorkManager work to a local server, and a settings switch undoes the link. setUp starts that
 * server on its default port and installs a WorkManager whose executors run inline. The tests idle
 * the main looper to hand work over and poll the server with waitFor, since the HTTP answer
 * arrives on another thread.
 */
package jp.co.renmeto.quiz_kit.services

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Date
import jp.co.renmeto.quiz_kit.activity.SettingsActivity
import jp.co.renmeto.quiz_kit.activity.SplashActivity
import jp.co.renmeto.quiz_kit.feature.StudyCastConnection
import jp.co.renmeto.quiz_kit.feature.StudyCastFeature
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import studycast.StudyCastStandInServer

@RunWith(RobolectricTestRunner::class)
class StudyCastTest {
    private lateinit var server: StudyCastStandInServer
    /**
     * Throws if StudyCastFeature has not set up its connection; every helper and test goes through
     * this getter.
     */
    private val connection: StudyCastConnection get() = StudyCastFeature.studyCastConnection!!

    @Before
    fun setUp() {
        // The app's base URL setting points at this port; the API key is the app's.
        server = StudyCastStandInServer(StudyCastStandInServer.DEFAULT_PORT, StudyCastStandInServer.DEFAULT_API_KEY).start()
        // Robolectric creates no manifest providers: WorkManager is set up here (as its test helper
        // does), running work on the calling thread.
        val config = Configuration.Builder().setExecutor { it.run() }.setTaskExecutor { it.run() }.build()
        // setDelegate swaps the instance that WorkManager.getInstance returns, so the app's
        // enqueue calls reach this configured one.
        WorkManagerImpl.setDelegate(WorkManagerImpl(RuntimeEnvironment.getApplication(), config,
            WorkManagerTaskExecutor(config.taskExecutor), true))
    }

    @After
    fun tearDown() = server.stop()

    /** Opens the app through the StudyCast link, as the StudyCast page does. */
    private fun linkThroughDeepLink(userKey: String) {
        // The userKey query parameter is what the connection must store. Idling lets the splash
        // screen's main-thread handling finish before the check.
        Robolectric.buildActivity(SplashActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("quizkitstudycast://link?userKey=$userKey"))).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(userKey, connection.getUserKey())
    }

    /** Goes to the background after the given seconds in the foreground. */
    private fun studyFor(seconds: Long) {
        connection.onApplicationStart()
        // Reflection moves the private start time back instead of sleeping. For example,
        // studyFor(15) sets it 15.5 s in the past, and the server records 15, so the extra half
        // second does not count.
        StudyCastConnection::class.java.getDeclaredField("startedAt").apply { isAccessible = true }
            .set(connection, Date(System.currentTimeMillis() - seconds * 1000 - 500))
        connection.onApplicationStop()
        // WorkManager hands the worker to the main thread; the worker starts its request.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits up to 5 s for what the app sends in the background to arrive. */
    private fun waitFor(arrived: () -> Boolean) {
        // Polls every 50 ms and returns quietly after 5 s; the assertion that follows reports any
        // failure.
        val deadline = System.currentTimeMillis() + 5000
        while (!arrived() && System.currentTimeMillis() < deadline) Thread.sleep(50)
    }

    @Test
    fun aBackgroundAfterStudyAddsTheSecondsUnderTheUsersKey() {
        linkThroughDeepLink(server.link("user-1"))
        studyFor(15)
        waitFor { server.user("user-1").totalTime > 0 }
        assertEquals(15L, server.user("user-1").totalTime)
    }

    @Test
    fun aTimeThatCannotBeSentIsTriedAgainLater() {
        linkThroughDeepLink(server.link("user-4"))
        // With the server down, the request fails. The work stays ENQUEUED for another try, with
        // runAttemptCount 1 for the one run made.
        server.stop()
        studyFor(15)
        val waiting = WorkManager.getInstance(RuntimeEnvironment.getApplication())
            .getWorkInfos(WorkQuery.Builder.fromStates(listOf(WorkInfo.State.ENQUEUED)).build()).get()
        assertEquals(1, waiting.single().runAttemptCount)
    }

    @Test
    fun tenSecondsOrLessAddNothing() {
        linkThroughDeepLink(server.link("user-2"))
        // 10 s (10.5 s elapsed) leaves the total at 0, while the 12 s and 15 s tests do send.
        studyFor(10)
        assertEquals(0L, server.user("user-2").totalTime)
    }

    @Test
    fun theSettingsSwitchOffUnlinksTheUser() {
        linkThroughDeepLink(server.link("user-3"))
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val fragment = settings.supportFragmentManager.findFragmentById(android.R.id.content) as PreferenceFragmentCompat
        // Turning the switch off clears the local key at once, while the server-side unlink
        // arrives later, hence the wait.
        fragment.findPreference<SwitchPreferenceCompat>(connection.getOnOffKey())!!.isChecked = false
        assertNull(connection.getUserKey())
        waitFor { !server.user("user-3").linked }
        assertFalse(server.user("user-3").linked)
    }

    @Test
    fun a400AnswerIsLoggedAndAddsNothing() {
        // This key was never issued by server.link, so the server answers 400. The exact message
        // must appear in the Crashlytics logs, and the server keeps no user for it.
        linkThroughDeepLink("not-linked-at-studycast")
        studyFor(12)
        val logged = { FirebaseCrashlytics.getInstance().logs.contains("StudyCastConnection#addTime Error:invalid api 400 Error") }
        waitFor(logged)
        assertTrue(logged())
        assertNull(server.user("not-linked-at-studycast"))
    }
}
