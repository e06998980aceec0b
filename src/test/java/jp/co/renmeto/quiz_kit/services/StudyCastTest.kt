package jp.co.renmeto.quiz_kit.services

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.util.Date
import jp.co.renmeto.quiz_kit.activity.SplashActivity
import jp.co.renmeto.quiz_kit.feature.StudyCastConnection
import jp.co.renmeto.quiz_kit.feature.StudyCastFeature
import org.junit.After
import org.junit.Assert.assertEquals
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
    private val connection: StudyCastConnection get() = StudyCastFeature.studyCastConnection!!

    @Before
    fun setUp() {
        // The app's base URL setting points at this port; the API key is the app's.
        server = StudyCastStandInServer(StudyCastStandInServer.DEFAULT_PORT, StudyCastStandInServer.DEFAULT_API_KEY).start()
        // Robolectric creates no manifest providers: WorkManager is set up here (as its test helper
        // does), running work on the calling thread.
        val config = Configuration.Builder().setExecutor { it.run() }.setTaskExecutor { it.run() }.build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(RuntimeEnvironment.getApplication(), config,
            WorkManagerTaskExecutor(config.taskExecutor), true))
    }

    @After
    fun tearDown() = server.stop()

    /** Opens the app through the StudyCast link, as the StudyCast page does. */
    private fun linkThroughDeepLink(userKey: String) {
        server.link(userKey)
        Robolectric.buildActivity(SplashActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("quizkitstudycast://link?userKey=$userKey"))).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(userKey, connection.getUserKey())
    }

    /** Goes to the background after the given seconds in the foreground. */
    private fun studyFor(seconds: Long) {
        connection.onApplicationStart()
        StudyCastConnection::class.java.getDeclaredField("startedAt").apply { isAccessible = true }
            .set(connection, Date(System.currentTimeMillis() - seconds * 1000 - 500))
        connection.onApplicationStop()
    }

    @Test
    fun tenSecondsOrLessAddNothing() {
        linkThroughDeepLink("user-2")
        studyFor(10)
        assertEquals(0L, server.user("user-2").totalTime)
    }
}
