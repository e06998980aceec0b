/*
 * Checks the ad setup read from qk_ad.xml and how screens use it. The tests cover the registered
 * networks and spots, the result interstitial shown as a dialog fragment, and the wall ad that
 * gates a next action. They also cover a wall whose load fails and, under a resource qualifier, a
 * disabled manager with which screens open and actions run without ads. Each challenge test starts
 * the first quiz of one category and idles the main looper after every step that posts work.
 */
package jp.co.renmeto.quiz_kit.services

import android.app.Activity
import android.widget.TextView
import com.google.android.gms.ads.MobileAds
import config.AppConfigHolder
import jp.co.renmeto.app_kit.ad.Ad
import jp.co.renmeto.app_kit.ad.AdType
import jp.co.renmeto.app_kit.ad.AppKitAdSize
import jp.co.renmeto.app_kit.ad.HouseAdAdNetwork
import jp.co.renmeto.app_kit.ad.view.HouseAdAdView
import jp.co.renmeto.quiz_kit.Screens
import jp.co.renmeto.quiz_kit.activity.SplashActivity
import jp.co.renmeto.quiz_kit.ad.InvalidAdManager
import jp.co.renmeto.quiz_kit.ad.QuizKitAdManager
import jp.co.renmeto.quiz_kit.challenge.result.InterstitialResultPromoter
import jp.co.renmeto.quiz_kit.challenge.result.ResultInterstitialDialog
import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.LanbeVoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * The first loaded quiz of category quizkit_1_1, idled so the challenge's setup has run.
     */
    private fun challenge(): LanbeVoActivity =
        Screens.startQuiz(AppConfigHolder.studyApp.quizCategories.first { it.id == "quizkit_1_1" }.quizzes.loadedQuizzes.first()).also { Screens.idle() }

    @Test
    fun adNetworksAndSpotsAreRegisteredFromQkAdXml() {
        val ads = AppConfigHolder.adManager()
        assertTrue(ads is QuizKitAdManager)
        assertTrue(Ad.enabled)
        // containsAll, so other networks may also be registered.
        assertTrue(Ad.getAdNetworks().map { it.name }.containsAll(listOf("AdMob", "AdGeneration", "HouseAd")))
        assertEquals("AdMob", ads.footerBannerAdSpot.adNetwork.name)
        assertEquals("ca-app-pub-3940256099942544/6300978111", ads.footerBannerAdSpot.spotID)
        assertTrue(ads.footerBannerAdSpot.adEnabled)
        assertEquals(AdType.WALL, ads.nextWallAdSpot.adType)
        assertEquals(AppKitAdSize.MEDIUM_RECTANGLE, ads.resultInterstitialAdSpot.adInfo.size)
        val house = ads.resultInterstitialAdSpot.adNetwork as HouseAdAdNetwork
        // The medium rectangle creatives of all house ads, in order.
        assertEquals(listOf("quizninjakanjidx_300x250", "quizninjategakikeisandrill_300x250"),
            house.houseAds.flatMap { it.mediumRectangleCreatives }.map { it.id })
        assertTrue(ads.houseAdEnabled)
        // A spot qk_ad.xml does not name is off.
        assertFalse(ads.appOpenAdSpot.enabled)
    }

    @Test
    fun aQuizResultShowsTheInterstitialAndItsClosingReachesTheCollaborator() {
        val activity = challenge()
        InterstitialResultPromoter().promote(activity)
        // promote posts the dialog fragment; idling commits it, so it can be found by its tag.
        Screens.idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("resultInterstitial") as ResultInterstitialDialog
        assertTrue(dialog.dialog!!.isShowing)
        // The interstitial's view tree includes a house ad view.
        assertNotNull(Screens.all(dialog.dialog!!.window!!.decorView).firstOrNull { it is HouseAdAdView })
        dialog.dismiss()
        Screens.idle()
        // Dismissing the dialog removes the fragment.
        assertNull(activity.supportFragmentManager.findFragmentByTag("resultInterstitial"))
    }

    @Test
    fun theWallAdGatesEveryThirdNextAndTheActionRunsWhenTheAdCloses() {
        val activity = challenge()
        val executor = activity.nextWallActionExecutor
        var runs = 0
        // In the first two rounds no ad is loaded, so execute runs the action at once and runs
        // goes 0, 1, 2.
        repeat(2) {
            executor.loadAdIfMet(activity)
            Screens.idle()
            assertFalse(executor.hasAd())
            executor.execute(activity) { runs++ }
        }
        assertEquals(2, runs)
        executor.loadAdIfMet(activity)
        Screens.idle()
        // On the third load the condition is met and an ad is ready.
        assertTrue(executor.hasAd())
        executor.execute(activity) { runs++ }
        // With an ad ready, execute shows the ad and holds the action back.
        assertEquals(2, runs)
        val ad = ShadowDialog.getLatestDialog()
        assertTrue(ad.isShowing)
        // The ad dialog shows a text starting with 広告.
        assertTrue(Screens.all(ad.window!!.decorView).any { it is TextView && it.text.startsWith("広告") })
        ad.dismiss()
        Screens.idle()
        // Closing the ad runs the held action, so runs reaches 3.
        assertEquals(3, runs)
    }

    @Test
    fun aWallAdThatFailsToLoadLetsRetryThrough() {
        val activity = challenge()
        val executor = AppConfigHolder.adManager().retryWallAction.createExecutor()
        // Loads now fail; the flag is global, so the finally block clears it even when an
        // assertion fails.
        MobileAds.standInFailsToLoad = true
        try {
            var runs = 0
            repeat(3) {
                executor.loadAdIfMet(activity)
                Screens.idle()
                executor.execute(activity) { runs++ }
            }
            // Every round runs the action, the third one included.
            assertEquals(3, runs)
        } finally {
            MobileAds.standInFailsToLoad = false
        }
    }

    @Test
    @Config(qualifiers = "mcc999")
    fun withAdsOffTheScreensOpenWithoutAds() {
        // Under this qualifier the manager is InvalidAdManager and ads are off globally.
        assertTrue(AppConfigHolder.adManager() is InvalidAdManager)
        assertFalse(Ad.enabled)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        Screens.idle()
        val first = Screens.open<Activity>(shadowOf(splash).nextStartedActivity)
        // The first screen still opens and stays open.
        assertFalse(first.isFinishing)

        val activity = challenge()
        // No banner view is made.
        assertNull(activity.bannerAdView)
        var ran = false
        activity.nextWallActionExecutor.execute(activity) { ran = true }
        // The wall executor runs the action right away.
        assertTrue(ran)
        InterstitialResultPromoter().promote(activity)
        Screens.idle()
        // promote adds no interstitial fragment.
        assertNull(activity.supportFragmentManager.findFragmentByTag("resultInterstitial"))
    }
}
