/*
 * Tracks, for each activity, the house-ad banner views it creates, so that pause, resume and
 * destroy reach those views. activityOnCreate must run before createAdView; otherwise the view is
 * still returned but is not tracked. Native views, full-screen services and app-open ads come back
 * as the empty Invalid and Null classes. The network is enabled only when at least one house ad is
 * given.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.app.Application
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.HouseAdAdView
import jp.co.renmeto.app_kit.ad.view.InvalidNativeAdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView
import jp.co.renmeto.quiz_kit.ad.HouseAdCreative

/**
 * 自社広告 (ハウス広告) のネットワーク。アプリに同梱した画像を出す。
 *
 * @param houseAds 宣伝するアプリごとのクリエイティブ
 */
class HouseAdAdNetwork(val houseAds: List<HouseAd>) : AdNetwork() {
    /**
     * 一つのアプリの宣伝画像。どちらのリストも空にしない。
     */
    class HouseAd(
        val mediumRectangleCreatives: List<HouseAdCreative>,
        val largeBannerCreatives: List<HouseAdCreative>
    )

    /**
     * Keyed by the activity object itself. activityOnDestroy removes the entry, which drops the
     * references to that activity's views.
     */
    private val adViewHolders = HashMap<Activity, ArrayList<HouseAdAdView>>()

    init {
        // 同梱画像が一つも無ければ出せるものが無い
        enabled = houseAds.isNotEmpty()
    }

    override fun activityOnCreate(activity: Activity) {
        // A repeated create for the same activity keeps the existing list and its views.
        if (adViewHolders[activity] == null) {
            adViewHolders[activity] = ArrayList(2)
        }
    }

    override fun activityOnDestroy(activity: Activity) {
        // Because the entry is removed first, a second destroy for the same activity finds nothing
        // and returns.
        val views = adViewHolders.remove(activity) ?: return
        views.forEach { it.onDestroy(activity) }
    }

    override fun activityOnPause(activity: Activity) {
        adViewHolders[activity]?.forEach { it.onPause(activity) }
    }

    override fun activityOnResume(activity: Activity) {
        adViewHolders[activity]?.forEach { it.onResume(activity) }
    }

    override fun createAppOpenAd(application: Application, adSpot: AdSpot): AdSupplier = NullAdAppOpen(adSpot)

    override fun createAdView(activity: Activity, adSpot: AdSpot): AdView {
        val view = HouseAdAdView(activity, adSpot)
        adViewHolders[activity]?.add(view)
        return view
    }

    override fun createNativeAdView(activity: Activity, adSpot: AdSpot, layoutResId: Int): NativeAdView =
        InvalidNativeAdView(activity, adSpot, layoutResId)

    override fun createAdService(activity: Activity, adSpot: AdSpot): AdService = NullAdService(activity, adSpot)

    override fun createSpot(targetActivityClass: Class<out Activity>, adType: AdType, adInfo: AdInfo, spotID: String): AdSpot {
        return AdSpot(targetActivityClass, this, adType, adInfo, "", "", spotID)
    }
}
