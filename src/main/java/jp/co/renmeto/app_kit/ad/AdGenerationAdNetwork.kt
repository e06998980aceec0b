/*
 * Tracks this network's banner views for each activity so lifecycle events reach them; app-open,
 * native and service requests get placeholder objects. activityOnCreate must run before
 * createAdView, because only then does a list exist to track the view. A view's tracking ends when
 * the activity is destroyed.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.app.Application
import jp.co.renmeto.app_kit.ad.view.AdGenerationAdView
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.InvalidNativeAdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView

/**
 * AdGeneration の AdNetwork 定義
 */
class AdGenerationAdNetwork: AdNetwork() {
    /** 広告ビューのホルダー */
    private val adViewHolders = HashMap<Activity, ArrayList<AdGenerationAdView>>()

    /**
     * アクティビティのonCreateで呼び出される。
     *
     */
    override fun activityOnCreate(activity: Activity) {
        // Creates the list only if it is missing, so a repeated onCreate keeps the views already
        // tracked.
        var views = adViewHolders[activity]
        if (views == null) {
            views = ArrayList(2)
            adViewHolders[activity] = views
        }
    }

    /**
     * アクティビティのonDestroyで呼び出される。
     */
    override fun activityOnDestroy(activity: Activity) {
        // An activity that never went through activityOnCreate has nothing to destroy.
        val views = adViewHolders[activity] ?: return

        // 内部のビューを全て破棄
        for (view in views) {
            view.onDestroy(activity)
        }

        // Removing the entry stops the map from holding on to the destroyed activity and its
        // views.
        adViewHolders.remove(activity)
    }

    /**
     * アクティビティのonPauseで呼び出される。
     */
    override fun activityOnPause(activity: Activity) {
        val views = adViewHolders[activity] ?: return
        // 内部のビューを全てポーズ
        for (view in views) {
            view.onPause(activity)
        }
    }

    /**
     * アクティビティのonResumeで呼び出される。
     */
    override fun activityOnResume(activity: Activity) {
        val views = adViewHolders[activity] ?: return
        // 内部のビューを全てポーズ解除
        for (view in views) {
            view.onResume(activity)
        }
    }

    /**
     * アプリ起動広告管理クラスの作成
     *
     * @param application 対象アプリケーション
     */
    override fun createAppOpenAd( application: Application, adSpot: AdSpot ): AdSupplier {
        // App-open ads are not supplied here. The spot is wrapped in a NullAdAppOpen.
        return NullAdAppOpen( adSpot )
    }

    /**
     * 広告ビューの作成
     *
     * @param activity     広告スポットのターゲットアクティビティ
     * @param adSpot	広告スポットの設定単位
     */
    override fun createAdView( activity: Activity, adSpot: AdSpot ): AdView {
        val views = adViewHolders[activity]
        val view = AdGenerationAdView(activity, adSpot)
        // If the activity has no list, the view is still returned, but it gets no pause, resume or
        // destroy calls.
        views?.add(view)
        return view
    }

    /**
     * アプリ内ネイティブ広告ビューの作成
     *
     * @param layoutResId レイアウトのリソースID
     * @return 広告ビュー
     */
    override fun createNativeAdView(activity: Activity, adSpot: AdSpot, layoutResId: Int): NativeAdView {
        // Native ads are not supplied here. An InvalidNativeAdView is returned with the requested
        // layout.
        return InvalidNativeAdView(activity, adSpot, layoutResId)
    }

    /**
     * 広告サービスの作成
     *
     * @param activity     広告スポットのターゲットアクティビティ
     * @param adSpot	広告スポットの設定単位
     * @return 広告サービス
     */
    override fun createAdService( activity: Activity, adSpot: AdSpot ): AdService {
        // Ad services are not supplied here. A NullAdService is returned instead.
        return NullAdService(activity, adSpot)
    }

    /**
     * 広告スポットの作成
     *
     * @param targetActivityClass 広告スポットのターゲットアクティビティ
     * @param adType    広告単位の種類
     * @param adInfo      広告単位の設定情報
     * @param spotID       スポットID
     * @return 広告スポットインスタンス
     */
    override fun createSpot( targetActivityClass: Class<out Activity>,
                             adType: AdType, adInfo: AdInfo, spotID: String ): AdSpot {
        // 広告有効
        enabled = true
        // Creating a spot also sets enabled, so Ad passes lifecycle events to this network only
        // after at least one spot has been created.
        return AdSpot(targetActivityClass, this, adType, adInfo, "", "", spotID)
    }

}
