/*
 * Builds a debug settings screen: addSettings fills the root PreferenceScreen with a general
 * category, a category of longest-question launch buttons, and an optional category supplied by
 * the app type from AppConfigHolder. Each general entry is a PreferenceScreen whose click listener
 * hands off to a private handler, which returns true to mark the click consumed, except the crash
 * entry, which throws instead. Text output such as device, memory and ad spot details, or remote
 * config overrides, is shown by packing it into an Intent for TextActivity. Coroutine work started
 * here runs in a main-dispatcher scope that lives until onDestroy cancels it.
 */
package jp.co.renmeto.quiz_kit.setting

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Build
import android.os.Debug
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen
import app.util.AppUtils
import app.util.LayoutDimens
import jp.co.renmeto.app_kit.ad.Ad
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.QuizLauncher
import jp.co.renmeto.quiz_kit.activity.TextActivity
import jp.co.renmeto.quiz_kit.feature.FirebaseRemoteConfigFeature
import jp.co.renmeto.quiz_kit.feature.QuestionInfo
import jp.co.renmeto.quiz_kit.feature.QuestionRepository
import jp.co.renmeto.quiz_kit.model.SpecifiedQuiz
import launcher.ActivityLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import config.AppConfigHolder
import launcher.ExternalBrowser

class DebugSettingsFragment : BaseSettingsFragment() {
    /**
     * Coroutines run on the main thread; the scope is cancelled when the fragment is destroyed.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Cancels the scope before the superclass teardown, so any coroutine launched by
     * sendAdvertisingInfoForm is cancelled with the fragment rather than outliving it.
     */
    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    /**
     * Assembles a multi-section plain-text report by string concatenation: screen resource checks
     * and LayoutDimens metrics, system memory from ActivityManager, native and Java heap usage,
     * registered ad networks, and the enabled ad spots. Each size is printed both formatted in
     * megabytes and as the raw byte count in parentheses.
     */
    private fun buildDebugInfo(): String {
        var str = ""
        str += "【ScreenInformation】\n"
        // These two string resources resolve from whichever qualified values folder matches this
        // device, so their printed text shows which resource variant was picked.
        str += "values-distribution:" +
                resources.getString(R.string.qk_values_distribution_check_string) + "\n"
        str += "values-distribution-with-h700dp:" +
                resources.getString(R.string.qk_values_distribution_check_string_with_h700dp) + "\n"
        val point: Point = ActivityLauncher.getRealSize(requireActivity().windowManager)
        str += "applicationFrame(" + point.x + "," + point.y + ")\n"
        // Each raw dimension is followed in parentheses by that value divided by density; for
        // example a width of 1080 at density 3 prints 1080 followed by 360 in parentheses.
        str += "width=" + LayoutDimens.width() + "(" + LayoutDimens.width() / LayoutDimens.density() +
                "), " +
                "height=" + LayoutDimens.height() + "(" +
                LayoutDimens.height() / LayoutDimens.density() + ") " +
                "density=" + LayoutDimens.density() + ", " +
                "scale_factor(" + LayoutDimens.scaleFactorX() + "," +
                LayoutDimens.scaleFactorY() + ")," +
                "dip_scale_factor(" + LayoutDimens.dipScaleFactorX() + "," +
                LayoutDimens.dipScaleFactorY() + ")" + "\n"
        str += "screenSize=" + getString(R.string.qk_debug_screen_size) +
                ", isSmall=" + LayoutDimens.isSmall() +
                " fitP(20)=" + LayoutDimens.fitDp(20) + "\n"
        // availMem and threshold are system-wide figures from ActivityManager.MemoryInfo, and
        // lowMemory is the system's flag that available memory has dropped to the threshold.
        val am = activity?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        am.getMemoryInfo(memoryInfo)
        val availableSize = memoryInfo.availMem
        val isLowMemory = memoryInfo.lowMemory
        val thresholdSize = memoryInfo.threshold
        str += "【リナックスヒープ】\n"
        str += "空きサイズ:" + AppUtils.formatMegabytes(availableSize) + "(" + availableSize + ")\n"
        str += "低メモリ?:" + isLowMemory + "\n"
        str += "低メモリまでのメモリ:" + AppUtils.formatMegabytes(thresholdSize) + "(" +
                thresholdSize + "))\n"
        str += "\n"
        str += "【ネイティブヒープ】\n"
        val ndkSize = Debug.getNativeHeapAllocatedSize()
        str += "利用サイズ:" + AppUtils.formatMegabytes(ndkSize) + "(" + ndkSize + ")\n"
        str += "\n"
        val runtime = Runtime.getRuntime()
        // Java heap in use is the runtime's currently allocated heap minus its free part; for
        // example 64 MB total with 20 MB free gives 44 MB, while maxMemory is the limit the heap
        // may grow to.
        val usedMemSize = runtime.totalMemory() - runtime.freeMemory()
        val maxHeapSizeInBytes = runtime.maxMemory()

        str += "【Javaヒープ】\n"
        str += "利用サイズ:" + AppUtils.formatMegabytes(usedMemSize) + "(" + usedMemSize + ")\n"
        str += "最大サイズ:" +
                AppUtils.formatMegabytes(maxHeapSizeInBytes) + "(" + maxHeapSizeInBytes + ")\n"
        str += "【アプリケーションヒープ(ネイティブヒープ＋Javaヒープ】\n"
        // The application heap figure is just native allocated size plus Java used size, for
        // example 30 MB plus 44 MB gives 74 MB.
        str += "利用サイズ:" +
                AppUtils.formatMegabytes(ndkSize + usedMemSize) + "(" + (ndkSize + usedMemSize) + ")\n"

        str += "【AdSettings】\n"
        str += "広告設定\n"
                    str += "登録ネットワーク\n"
        for (net in Ad.getAdNetworks()) {
            str += net.name + "\n"
        }
        // リリース広告/Debug広告の表示チェック
        val spots = mutableMapOf<String, AdSpot>()
        if (AppConfigHolder.adManager().splashInterstitialAdSpot.enabled) {
            spots["SplashInterstitial"] = AppConfigHolder.adManager().splashInterstitialAdSpot
        }
        if (AppConfigHolder.adManager().challengeResultBannerAdSpot.enabled) {
            spots["ChallengeResultBanner"] =
                AppConfigHolder.adManager().challengeResultBannerAdSpot
        }
        if (AppConfigHolder.adManager().footerBannerAdSpot.enabled) {
            spots["FooterBanner"] = AppConfigHolder.adManager().footerBannerAdSpot
        }
        if (AppConfigHolder.adManager().moreAppsBannerAdSpot.enabled) {
            spots["MoreAppsBanner"] = AppConfigHolder.adManager().moreAppsBannerAdSpot
        }
        if (AppConfigHolder.adManager().subjectMoreAppsBannerAdSpot.enabled) {
            spots["SubjectMoreAppsBanner"] =
                AppConfigHolder.adManager().subjectMoreAppsBannerAdSpot
        }
        if (AppConfigHolder.adManager().movieRewardAdSpot.enabled) {
            spots["MovieReward"] = AppConfigHolder.adManager().movieRewardAdSpot
        }
        if (AppConfigHolder.adManager().nextWallAdSpot.enabled) {
            spots["NextWall"] = AppConfigHolder.adManager().nextWallAdSpot
        }
        if (AppConfigHolder.adManager().retryWallAdSpot.enabled) {
            spots["RetryWall"] = AppConfigHolder.adManager().retryWallAdSpot
        }
        if (AppConfigHolder.adManager().menuCellNative.enabled) {
            spots["MenuCellNative"] = AppConfigHolder.adManager().menuCellNative
        }
        if (AppConfigHolder.adManager().menuCell2Native.enabled) {
            spots["MenuCell2Native"] = AppConfigHolder.adManager().menuCell2Native
        }
        if (AppConfigHolder.adManager().finishInterstitialAdSpot.enabled) {
            spots["FinishInterstitial"] = AppConfigHolder.adManager().finishInterstitialAdSpot
        }

        // The release listing prints each AdSpot through its string form, while the debug listing
        // prints its testSpotID, so each enabled key appears once in each section.
        str += "◇SpotIds(Release)\n"
        for (spot in spots) {
            str += spot.key + ":" + spot.value + "\n"
        }
        str += "◇SpotIds(Debug)\n"
        for (spot in spots) {
            str += spot.key + ":" + spot.value.testSpotID + "\n"
        }

        return str
    }

    /**
     * Adds the general category and its five entries, attaching the category to root before any
     * entry is added to it.
     */
    private fun createGeneralSettings(root: PreferenceScreen) {

        val category = PreferenceCategory(root.context)
        category.title = "一般"
        root.addPreference(category)

        // AdMobテストデバイス登録ページを開く
        val p = getPreferenceManager().createPreferenceScreen(root.context)
        p.title = "RegisterAdMobTestID"
        p.setOnPreferenceClickListener {
            sendAdvertisingInfoForm(p, it)
        }
        category.addPreference(p)


        // デバッグ情報
        val p2 = getPreferenceManager().createPreferenceScreen(root.context)
        p2.title = "DebugInformation"
        p2.setOnPreferenceClickListener {
            showDebugInfo(it)
        }
        category.addPreference(p2)

        // AdMobMediationTestSuiteオープン
        val p3 = getPreferenceManager().createPreferenceScreen(root.context)
        p3.title = "AdMobMediationTestSuite"
        p3.setOnPreferenceClickListener {
            launchMediationTestSuite(it)
        }
        category.addPreference(p3)

        // 強制クラッシュ
        val p4 = getPreferenceManager().createPreferenceScreen(root.context)
        p4.title = "強制クラッシュ"
        p4.setOnPreferenceClickListener {
            throwTestCrash(it)
        }
        category.addPreference(p4)

        val p5 = getPreferenceManager().createPreferenceScreen(root.context)
        p5.title = "FirebaseRemoteConfig"
        val context = p5.context
        // The summary reflects the enabled state read once while the screen is built; nothing here
        // refreshes it afterwards.
        if (FirebaseRemoteConfigFeature.isEnabled(context)) {
            p5.summary = "有効状態:enabled"
        } else {
            p5.summary = "有効状態:disabled"
        }
        p5.setOnPreferenceClickListener {
            showFirebaseRemoteConfigInfo(it)
        }
        category.addPreference(p5)
    }

    /**
     * The report is rebuilt on every click, so memory figures are current at the moment of
     * tapping, and it is shown with a test drawable.
     */
    private fun showDebugInfo(it: Preference): Boolean {
        showTextDialog("デバッグ情報", buildDebugInfo(), R.drawable.drawable_test)
        return true
    }

    /**
     * When the fragment has no activity the test suite is not opened, yet the click is still
     * reported as handled.
     */
    private fun launchMediationTestSuite(it: Preference): Boolean {
        val activity = activity
        if (activity != null) {
            AppConfigHolder.adManager().openAdMobMediationTestSuite(activity)
        }
        return true
    }

    /**
     * Throws from inside the click listener, so the tap ends in an uncaught RuntimeException; the
     * Boolean return type only matches the listener signature.
     */
    private fun throwTestCrash(it: Preference): Boolean {
        throw RuntimeException("Test Crash")
    }

    /**
     * Shows the overrides in their toString form and passes image id 0, so showTextDialog adds no
     * image extra.
     */
    private fun showFirebaseRemoteConfigInfo(it: Preference): Boolean {
        val info = FirebaseRemoteConfigFeature.getOverrides().toString()
        showTextDialog("FirebaseRemoteConfig", info, 0)
        return true
    }

    /**
     * Returns true at once; inside the coroutine the advertising ID is fetched, then a prefilled
     * form URL carrying that ID, the platform, the OS release and a
     * brand/manufacturer/model/product string is opened in an external browser.
     */
    private fun sendAdvertisingInfoForm(p: Preference, it: Preference): Boolean {
        scope.launch {
            val adManager = AppConfigHolder.adManager()
            val ctx = p.context
            val advertisingId = adManager.getAdvertisingInfo(ctx)

            // RELEASE is a platform field that may be null, so it is checked to keep the text null
            // out of the URL.
            var systemVersion = Build.VERSION.RELEASE
            if (systemVersion == null) {
                systemVersion = ""
            }

            val deviceInfo: String = (
                    Build.BRAND + "/"
                            + Build.MANUFACTURER + "/"
                            + Build.MODEL + "/"
                            + Build.PRODUCT)

            val urlString = "https://docs.google.com/forms/d/e/" +
                    "YOUR_FORM_ID/viewform?usp=pp_url&" +
                    "entry.1047257159=" + advertisingId +
                    "&entry.1415270752=android" +
                    "&entry.1290446800=" + systemVersion +
                    "&entry.312223428=" + deviceInfo

            ExternalBrowser.openUrl(ctx, urlString)
        }
        return true
    }

    /**
     * Reads question infos from QuestionRepository synchronously while the screen is built and
     * adds one entry per info, titled with its title; an empty list leaves the category with no
     * entries.
     */
    private fun createLongestQuestionSettings(root: PreferenceScreen) {
        // 最長問題確認カテゴリを作成
        val category = PreferenceCategory(root.context)
        category.title = "最長問題確認"
        root.addPreference(category)
        val context = this.requireContext()
        val infoList = QuestionRepository.loadQuestionInfos(context)
        // リストの情報から最長問題呼び出しボタンを作成
        for (info in infoList) {
            // 作成
            val p = getPreferenceManager().createPreferenceScreen(root.context)
            p.title = info.title
            // クリック時のイベントを登録
            p.setOnPreferenceClickListener {
                // 最長問題を開始する
                startSpecifiedQuiz(p, info, it);
            }
            // Categoryに追加
            category.addPreference(p)
        }
    }

    /**
     * Converts the info's quiz data into a SpecifiedQuiz model and starts it through QuizLauncher
     * with the preference's context.
     */
    private fun startSpecifiedQuiz(p: Preference, info: QuestionInfo, it: Preference): Boolean {
        val context = p.context
        val model = SpecifiedQuiz.makeSpecifiedQuizFrom(info.quizData)
        QuizLauncher.start(context, model)
        return true
    }

    /**
     * Passes title and text under TextActivity-qualified extra keys; the image extra is added only
     * for a non-zero id, so 0 means no image.
     */
    private fun showTextDialog(title: String, text: String, imageId: Int) {
        val intent = Intent(activity, TextActivity::class.java)
        intent.putExtra(
            "jp.co.renmeto.quiz_kit.activity.TextActivity.title",
            title
        )
        intent.putExtra(
            "jp.co.renmeto.quiz_kit.activity.TextActivity.text",
            text
        )
        if (imageId != 0) {
            intent.putExtra(
                "jp.co.renmeto.quiz_kit.activity.TextActivity.image_id",
                imageId
            )
        }
        startActivity(intent)
    }

    /**
     * Categories appear in a fixed order: general, longest question, then the app type's category,
     * which is added only when createDebugSettings returns non-null.
     */
    override fun addSettings(root: PreferenceScreen) {
        createGeneralSettings(root)

        createLongestQuestionSettings(root)

        // app層からのPreference呼び出し
        val preCategory = AppConfigHolder.appType.createDebugSettings(this, root)
        if (preCategory != null) {
            root.addPreference(preCategory)
        }
    }
}
