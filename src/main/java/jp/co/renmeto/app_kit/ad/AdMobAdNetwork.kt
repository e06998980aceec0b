/*
 * Builds the AdMob side of the ad kit. Constructing it initializes the Mobile Ads SDK, sets a low
 * app volume and registers test devices in the global request configuration. It then acts as a
 * factory, turning an AdSpot's type into the matching interstitial, wall, rewarded, app-open,
 * banner or native implementation. Banner views are tracked per Activity, so the activity
 * lifecycle hooks can forward pause, resume and destroy to them. In debug builds, testSpotIDWith
 * swaps real unit IDs for per-type test IDs unless a resource flag keeps the production IDs.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.app.Application
import android.content.Context

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

import java.util.ArrayList

import jp.co.renmeto.app_kit.ad.view.AdMobAdNativeAdView
import jp.co.renmeto.app_kit.ad.view.AdMobAdView
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView
import jp.co.studyswitch.quizkitgoogleplayfamiliesadsprogramad.R

/**
 * AdNetwork プロトコルの AdMob 実装
 *
 * @param context [Context]
 */
open class AdMobAdNetwork(context: Context) : AdNetwork() {

  companion object {
    // デバッグ用のAdMob 広告ユニットID
    private const val ADMOB_APP_OPEN_TEST_UNIT_ID = "ca-app-pub-3940256099942544/1033173712"
    private const val ADMOB_BANNER_TEST_UNIT_ID = "ca-app-pub-3940256099942544/6300978111"
    private const val ADMOB_INTERSTITIAL_TEST_UNIT_ID = "ca-app-pub-3940256099942544/8691691433"
    private const val ADMOB_MOVIE_REWARD_TEST_UNIT_ID = "ca-app-pub-3940256099942544/5224354917"
    private const val ADMOB_NATIVE_ADVANCED_TEST_UNIT_ID = "ca-app-pub-3940256099942544/1044960115"

    /**
     * Google AdMobのリクエストを生成する
     *
     * @return AdRequest
     */
    fun buildRequest() : AdRequest {
      // Every load in these classes goes through this builder, so request-wide options belong
      // here.
      return AdRequest.Builder().build()
    }

    /**
     * Maps the SDK's load error codes to short labels; codes not listed fall to the else branch.
     */
    fun getErrorReason(errorCode: Int) : String {
      return when (errorCode) {
        AdRequest.ERROR_CODE_INTERNAL_ERROR -> {
          "Internal error"
        }

        AdRequest.ERROR_CODE_INVALID_REQUEST -> {
          "Invalid request"
        }

        AdRequest.ERROR_CODE_NETWORK_ERROR -> {
          "Network Error"
        }

        AdRequest.ERROR_CODE_NO_FILL -> {
          "No fill"
        }
        else -> {
          ""
        }
      }
    }

    /**
     * 広告コンテンツのレーティングを "T" に制限する
     */
    fun setJHModeConfiguration() {
      // Restricting ads to content rated "T"
      val requestConfiguration = MobileAds.getRequestConfiguration()
          .toBuilder().setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_TEEN).build()
      // Both configuration helpers start from getRequestConfiguration(), so they keep the test
      // devices set in init and only change the fields they name; a later call overrides the
      // rating set by an earlier one.
      MobileAds.setRequestConfiguration(requestConfiguration)
    }

    /**
     * AdMob キッズモード設定用
     */
    fun setKidsModeConfiguration() {
      // Restricting ads to content rated "G" and tagged as child-directed 子供向け
      val requestConfiguration = MobileAds.getRequestConfiguration()
          .toBuilder().setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
          .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G).build()
      // Adds the child-directed tag on top of a G rating, which is stricter than the teen limit
      // above.
      MobileAds.setRequestConfiguration(requestConfiguration)
    }
  }

  // 可変のバナー広告を保持
  private val mAdViewHolders = hashMapOf<Activity, ArrayList<AdMobAdView>>()
  // デバッグ時に製品用の広告IDを利用する
  private val useProductionSpotIDForDebug: Boolean = context.resources.getBoolean(R.bool.qk_admob_use_production_spot_id_on_debug)

  /**
   * Runs once per instance and changes global SDK state, so creating a second instance repeats the
   * initialization and overwrites the configuration.
   */
  init {
    // AdMob を初期化
    MobileAds.initialize(context)
    // AdMob の音量を初期化
    MobileAds.setAppVolume(0.1f)
    // Builds from the current configuration, so a rating or child-directed setting applied before
    // construction is kept.
    var requestConfiguration = MobileAds.getRequestConfiguration().toBuilder()
      .also {
        it.setTestDeviceIds(listOf(
            "4662F4209ED2B29A5B065986FFAEDC63",
            "19E112B7A4C2E292C12B41EE98EA507B",
            "B890A4C79585E4A96F9EF815C44ADBF9",
            "9DF7CC9FE240FC0D338760FED0F259CA",
            "5897911CE3DCE5E6ADFDA14D33A04480",
            "043EDA9B4A07613360C27DE62799AAC1",
            "311A1EA44D8AF8F4AFC3748997795017",
            "5CF5105E1C3ABC1832CF9B79383978D3",
            "F23905BF71EA4D5F0400F426B6200598",
            "03E58BDCFE797D70CA8FA2505618EBDA",
            "943559A2A67F181CDC1976434980141E",
            "8C873CF95FEE19CB4F8901A7B0096E10",
            "C53485D3EC779DC2757D26B7CE144EAC",
            "16325BE6F623E420A80064A128B624CB",
            "DC618882AA5EC47A547BBA102DF48160",
            "B669709354683DAB252180C21E0A7EF9",
            "9F422C1F8F93757A3D189C954A8FB4F7",
            "D3BBFA501BC44007F8B5DC8820B21920",
            "8162A1D375A8551BB09ADFC6EB7D2CC4",
            "B8494BF06D990481AFAF5AEF6EE9AF93",
            "BA515C9D9EEF16C7A6A28D451368F54D",
            "D6937A29C3CCA3EDF76A6CE1AB9E5A21",
            "CEE11D9F86CF10D10ACDCB4F64D060B7",
            "D98EA5357E07F85955EDAE21C8E2E006",
            "FB6CD6AE957BF324C699E93405371573",
            "74C7CE19D979F2016FD61139DD2D4FAE",
            "5E745E34CC4E0E14920AFCE01A366682",
            "5E745E34CC4E0E14920AFCE01A366682",
            "39EF3F764EEFAEA204DC809AE5485F98",
            "EEA02A21D4DF5893D7F880F2A8C57F39",
            "0E1FA852E3B27823C6D5FE0C8746936C",
            "0BF3474791F805448C768DF81D84B922",
            "79625E490AED2ABB6D7AD1D834B18AB5",
            "076A3725B577EF0EA5AA62278888456B",
            "A78E6FE20AE4D35F5F032B7648E13A44",
        ))
      }
      .build()
    MobileAds.setRequestConfiguration(requestConfiguration)
    // Marks the network usable as soon as the SDK setup calls have been made, without waiting for
    // initialization to finish.
    enabled = true
  }

  override fun activityOnCreate(activity: Activity) {
    // Keeps an existing list on repeated calls; the list must exist before createAdView, or the
    // new view misses lifecycle forwarding.
    if (mAdViewHolders[activity] == null) {
      mAdViewHolders[activity] = ArrayList(2)
    }
  }

  override fun activityOnDestroy(activity: Activity) {
    // Views are destroyed first and the entry removed after, so the map no longer holds the
    // destroyed Activity.
    val holder = mAdViewHolders[activity] ?: return
    for (view in holder) {
      view.onDestroy(activity)
    }
    mAdViewHolders.remove(activity)
  }

  override fun activityOnPause(activity: Activity) {
    mAdViewHolders[activity]?.forEach { it.onPause(activity) }
  }

  override fun activityOnResume(activity: Activity) {
    mAdViewHolders[activity]?.forEach { it.onResume(activity) }
  }

  /**
   * インスタンスの生成
   *
   * @param activity Activity
   * @param adSpot AdSpot
   * @return AdService の具象
   */
  override fun createAdService(activity: Activity, adSpot: AdSpot): AdService {
    // Adding a full-screen ad type means adding a branch here; any other type falls to
    // NullAdService.
    return when (adSpot.adType) {
      AdType.INTERSTITIAL -> AdMobAdInterstitial(activity, adSpot)
      AdType.WALL -> AdMobAdWall(activity, adSpot)
      AdType.MOVIE_REWARD -> AdMobAdMovieReward(activity, adSpot)
      else -> NullAdService(activity, adSpot)
    }
  }

  /**
   * AdView のインスタンスを生成
   *
   * @param activity Activity
   * @param adSpot AdSpot
   * @return AdView
   */
  override fun createAdView(activity: Activity, adSpot: AdSpot) : AdView {
    // Holds null when activityOnCreate has not run for this Activity; the view is still returned,
    // but it is not tracked.
    val views = mAdViewHolders[activity]
    val newAdView = makeAdMobAdView(activity, adSpot)
    views?.add(newAdView)
    return newAdView
  }

  /**
   * AdMobの アプリ起動広告インスタンスを生成
   *
   * @param application Application
   * @param adSpot AdSpot
   * @return AdSupplier
   */
  override fun createAppOpenAd(application: Application, adSpot: AdSpot): AdSupplier {
    return AdMobAdAppOpenAd(application, adSpot)
  }

  /**
   * AdMob NativeAdView のインスタンスを生成
   *
   * @return NativeAdView
   */
  override fun createNativeAdView(activity: Activity, adSpot: AdSpot, layoutResId: Int) : NativeAdView {
    return AdMobAdNativeAdView(activity, adSpot, layoutResId)
  }

  /**
   * AdSpotインスタンスを生成
   *
   * @param targetActivityClass 対象の Activity クラス
   * @param adType 広告タイプ
   * @param adInfo 広告情報
   * @param spotID 広告スポットID
   * 
   @return AdSpot
   */
  override fun createSpot(
      targetActivityClass: Class<out Activity>,
      adType: AdType,
      adInfo: AdInfo,
      spotID: String
  ): AdSpot {
    // Creating any spot re-enables the network.
    enabled = true
    return AdSpot(targetActivityClass, this, adType, adInfo, "", "", spotID)
  }

  /**
   * Open, so a subclass can return its own AdMobAdView for createAdView.
   */
  open fun makeAdMobAdView(activity: Activity, adSpot: AdSpot) =
    AdMobAdView(activity, adSpot)

  /**
   * The initializer writes the backing field without running the setter, so until the first
   * assignment the SDK keeps the 0.1 volume from init. Setting true mutes the app and sets the
   * volume to 0.0; setting false unmutes it and sets 1.0.
   */
  override var isAudioMuted: Boolean = true
    set(value) {
      field = value
      super.isAudioMuted = value
      MobileAds.setAppMuted(value)

      val volume = if (value) { 0.0f } else { 1.0f }
      MobileAds.setAppVolume(volume)
    }

  /**
   * デバッグ時に使用するテスト用の広告ユニットIDを返す
   */
  override fun testSpotIDWith(spotID: String, adType: AdType) : String {
    // 本番用のUnitIDを参照する場合は、そのまま返す
    if (useProductionSpotIDForDebug) return spotID

    // The when has no else branch, so every AdType value needs a case here; INTERSTITIAL and WALL
    // share one ID because both load an InterstitialAd.
    return when (adType) {
      AdType.APP_OPEN -> ADMOB_APP_OPEN_TEST_UNIT_ID
      AdType.BANNER -> ADMOB_BANNER_TEST_UNIT_ID
      AdType.INTERSTITIAL, AdType.WALL -> ADMOB_INTERSTITIAL_TEST_UNIT_ID
      AdType.MOVIE_REWARD -> ADMOB_MOVIE_REWARD_TEST_UNIT_ID
      AdType.NATIVE -> ADMOB_NATIVE_ADVANCED_TEST_UNIT_ID
    }
  }
}
