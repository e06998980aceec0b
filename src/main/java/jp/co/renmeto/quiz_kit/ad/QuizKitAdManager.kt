/*
 * Reads res/xml/qk_ad.xml once at construction and registers its networks and spots with Ad. Every
 * spot property is then a lookup by name, and a name that is not in the file yields a disabled
 * spot. Construction follows a fixed order: debug flag, parse and register, Ad.adSpotCreated,
 * enabling ads, the ad sound setting, and finally the app-open ad. When that spot is enabled, the
 * app-open ad follows the most recently started activity and is shown whenever the process comes
 * to the foreground.
 */
package jp.co.renmeto.quiz_kit.ad

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.XmlResourceParser
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.ads.mediationtestsuite.MediationTestSuite
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import jp.co.renmeto.app_kit.ad.Ad
import jp.co.renmeto.app_kit.ad.AdGenerationAdNetwork
import jp.co.renmeto.app_kit.ad.AdMobAdNetwork
import jp.co.renmeto.app_kit.ad.AdNetwork
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AdSupplier
import jp.co.renmeto.app_kit.ad.AdType
import jp.co.renmeto.app_kit.ad.AppKitAdSize
import jp.co.renmeto.app_kit.ad.HouseAdAdNetwork
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.settings.AdSoundOnOffSetting
import jp.co.renmeto.quiz_kit.service.ActionWithWallAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParser

/**
 * 広告が有効な時の AdManager。res/xml/qk_ad.xml のネットワークとスポットを Ad に登録する。
 *
 * qk_ad.xml:
 * - `<network name="AdMob|AdGeneration|HouseAd"/>`
 * - `<house_ad url="宣伝ページ"><creative image="@drawable/…" size="LEADERBOARD|MEDIUM_RECTANGLE"/></house_ad>`
 * - `<spot name="footerBanner" type="BANNER" info="ネットワーク|サイズ|adaptive または fixed|スポットID"
 *   activity="対象アクティビティ (省略時は全て)" interval="ウォール広告を出す間隔"/>`
 * 設定に無いスポットは無効になる。
 */
class QuizKitAdManager(private val application: Application) : AdManager {
    /**
     * Maps each spot name from the XML to the spot Ad.registerAdSpot returned. It is filled only
     * in register.
     */
    private val spots = HashMap<String, AdSpot>()
    /**
     * Maps a spot name to its wall-ad interval. A spot without an interval attribute is stored as
     * 1.
     */
    private val intervals = HashMap<String, Int>()
    private var houseAdAttribute = false
    private var appOpenAd: AdSupplier? = null

    init {
        // Debug mode follows the APK's debuggable flag.
        AdSpot.isDebug = (application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        // Parsing must finish before Ad.adSpotCreated and before startAppOpenAd, which reads
        // appOpenAdSpot through spots.
        register(application.resources.getXml(R.xml.qk_ad))
        Ad.adSpotCreated(application)
        Ad.enabled = true
        AdSoundOnOffSetting.updateAdAudioSetting(application)
        startAppOpenAd()
    }

    private fun register(parser: XmlResourceParser) {
        val networkNames = ArrayList<String>()
        val houseAds = ArrayList<HouseAdAdNetwork.HouseAd>()
        val spotElements = ArrayList<Map<String, String?>>()
        var url = ""
        var rectangles = ArrayList<HouseAdCreative>()
        var banners = ArrayList<HouseAdCreative>()
        // Reads the XML in one pass. Everything is collected first, and registration happens only
        // after the whole file is read.
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            // The closing house_ad tag freezes the creatives gathered since its opening tag into
            // one HouseAd.
            if (parser.eventType == XmlPullParser.END_TAG && parser.name == "house_ad") {
                houseAds.add(HouseAdAdNetwork.HouseAd(rectangles, banners))
                continue
            }
            if (parser.eventType != XmlPullParser.START_TAG) continue
            when (parser.name) {
                "qk_ad" -> houseAdAttribute = parser.getAttributeValue(null, "house_ad_enabled") == "true"
                "network" -> networkNames.add(parser.getAttributeValue(null, "name"))
                "house_ad" -> {
                    // The URL applies to each creative until the next house_ad tag. A missing URL
                    // becomes "", and HouseAdCreative.promote ignores a blank URL.
                    url = parser.getAttributeValue(null, "url") ?: ""
                    // These are fresh lists per house_ad, so HouseAds that are already closed keep
                    // their own creatives.
                    rectangles = ArrayList()
                    banners = ArrayList()
                }
                "creative" -> {
                    // Reads the image as a resource ID. It is 0 when the attribute is absent.
                    val resID = parser.getAttributeResourceValue(null, "image", 0)
                    val id = if (resID != 0) application.resources.getResourceEntryName(resID) else ""
                    val creative = HouseAdCreative(id, resID, url)
                    // Only a size equal to the enum name MEDIUM_RECTANGLE counts as a rectangle.
                    // Any other size, including a missing one, goes to banners.
                    if (parser.getAttributeValue(null, "size") == AppKitAdSize.MEDIUM_RECTANGLE.name) {
                        rectangles.add(creative)
                    } else {
                        banners.add(creative)
                    }
                }
                "spot" -> spotElements.add(listOf("name", "type", "info", "activity", "interval")
                    .associateWith { parser.getAttributeValue(null, it) })
            }
        }
        // The parser is closed once END_DOCUMENT is reached.
        parser.close()

        // Networks are registered in file order and before any spot. An unknown name throws in
        // createNetwork.
        for (name in networkNames) {
            Ad.registerNetwork(createNetwork(name, houseAds))
        }
        for (element in spotElements) {
            // A spot without a name is skipped entirely.
            val name = element["name"] ?: continue
            // A missing activity attribute defaults to Activity itself, which the config describes
            // as all activities. Class.forName throws for a class name that cannot be found.
            val activityClass = Class.forName(element["activity"] ?: Activity::class.java.name).asSubclass(Activity::class.java)
            // The type attribute is required: AdType.valueOf throws IllegalArgumentException for a
            // missing or unknown name.
            spots[name] = Ad.registerAdSpot(activityClass, element["info"] ?: "", AdType.valueOf(element["type"] ?: ""))
            // A missing interval becomes 1. A value that is not a number makes toInt throw.
            intervals[name] = element["interval"]?.toInt() ?: 1
        }
    }

    /**
     * Each network name must be spelled exactly as in the config.
     */
    private fun createNetwork(name: String, houseAds: List<HouseAdAdNetwork.HouseAd>): AdNetwork = when (name) {
        "AdMob" -> AdMobAdNetwork(application)
        "AdGeneration" -> AdGenerationAdNetwork()
        "HouseAd" -> HouseAdAdNetwork(houseAds)
        else -> throw IllegalArgumentException("unknown ad network: $name")
    }

    /**
     * This is a lookup, not a cache: an unregistered name creates a new disabled spot on each
     * call.
     */
    private fun spot(name: String): AdSpot = spots[name] ?: AdSpot.disabled(name)

    /**
     * アプリ起動広告: アプリが前面に来るたびに、その時のアクティビティで出す。
     */
    private fun startAppOpenAd() {
        // Without an enabled appOpen spot, no lifecycle callbacks or observers are registered.
        if (!appOpenAdSpot.enabled) return
        val supplier = appOpenAdSpot.adNetwork.createAppOpenAd(application, appOpenAdSpot)
        appOpenAd = supplier
        // Holds the activity that started most recently, and is cleared when that activity is
        // destroyed, so the app-open ad is shown on the screen that is currently up.
        var current: Activity? = null
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) { current = activity }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            // It is cleared only when the destroyed activity is the current one, so destroying an
            // older screen leaves the current reference intact.
            override fun onActivityDestroyed(activity: Activity) { if (current === activity) current = null }
        })
        // ProcessLifecycleOwner emits ON_START when the app as a whole comes to the foreground,
        // not on every screen change.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onAppStart() {
                // When no activity is tracked, nothing is shown.
                current?.let { supplier.onStart(it) }
            }
        })
    }

    /**
     * These getters look up the map on each access, so they reflect whatever register stored.
     */
    override val splashInterstitialAdSpot get() = spot("splashInterstitial")
    override val challengeResultBannerAdSpot get() = spot("challengeResultBanner")
    override val resultInterstitialAdSpot get() = spot("resultInterstitial")
    override val footerBannerAdSpot get() = spot("footerBanner")
    override val listBannerAdSpot get() = spot("listBanner")
    override val moreAppsBannerAdSpot get() = spot("moreAppsBanner")
    override val subjectMoreAppsBannerAdSpot get() = spot("subjectMoreAppsBanner")
    override val movieRewardAdSpot get() = spot("movieReward")
    override val nextWallAdSpot get() = spot("nextWall")
    override val retryWallAdSpot get() = spot("retryWall")
    override val menuCellNative get() = spot("menuCellNative")
    override val menuCell2Native get() = spot("menuCell2Native")
    override val finishInterstitialAdSpot get() = spot("finishInterstitial")
    override val appOpenAdSpot get() = spot("appOpen")
    /**
     * House ads need both the qk_ad house_ad_enabled attribute set to "true" and an enabled
     * HouseAd network registered with Ad.
     */
    override val houseAdEnabled get() = houseAdAttribute && Ad.getAdNetwork("HouseAd")?.enabled == true
    /**
     * This is lazy, and intervals has already been filled in init before the first access. For
     * example, interval="3" in the config gives 3, and a missing attribute gives 1.
     */
    override val nextWallAction by lazy { ActionWithWallAd(nextWallAdSpot, intervals["nextWall"] ?: 1, "nextWall") }
    override val retryWallAction by lazy { ActionWithWallAd(retryWallAdSpot, intervals["retryWall"] ?: 1, "retryWall") }

    override fun openAdMobMediationTestSuite(activity: Activity) {
        MediationTestSuite.launch(activity)
    }

    /**
     * AdvertisingIdClient.getAdvertisingIdInfo blocks and must not run on the main thread, so it
     * runs on Dispatchers.IO. It returns the advertising ID string.
     */
    override suspend fun getAdvertisingInfo(context: Context): String? = withContext(Dispatchers.IO) {
        AdvertisingIdClient.getAdvertisingIdInfo(context).id
    }
}
