package jp.co.renmeto.quiz_kit.activity

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Gravity
import android.widget.FrameLayout
import jp.co.renmeto.app_kit.ad.AdActivity
import jp.co.renmeto.app_kit.ad.view.AdView
import androidx.core.content.ContextCompat
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.style.QKStyle

/**
 * Base of every screen: it loads the screen's object (prepare, then loadStudyObject) before the
 * layout from getLayoutResId is set, tracks the page on resume and closes on the home button.
 */
abstract class CommonActivity : AdActivity() {

    abstract fun getLayoutResId(): Int

    /**
     * Reads what the screen shows, usually from the intent. Runs in onCreate before the layout.
     */
    protected open fun prepare() {
    }

    /**
     * The study screens' loader; runs right after prepare.
     */
    protected open fun loadStudyObject() {
    }

    open fun getStyle(): QKStyle? = null

    open fun getPageName(): String? = null

    open fun getPageParam(): String? = null

    open fun shouldTrackPage(): Boolean = getPageName() != null

    open fun shouldShowFooterAd(): Boolean = false

    /**
     * Shows or hides the footer ad area; a screen without one has nothing to hide.
     */
    open fun setFooterVisible(visible: Boolean) {
        // No footer was added (ads off or shouldShowFooterAd false), so there is nothing to hide.
        val footer = footerAdView ?: return
        footer.visibility = if (visible) View.VISIBLE else View.GONE
        // The banner floats over the layout, so the layout gets bottom padding of the banner's
        // height; for example 50 dp at density 2.0 gives 100 px. Hiding sets the padding to 0 and
        // drops any bottom padding the layout had.
        val bottom = if (visible) (footer.footerBannerHeightDp * resources.displayMetrics.density).toInt() else 0
        contentView.setPadding(contentView.paddingLeft, contentView.paddingTop, contentView.paddingRight, bottom)
    }

    private var footerAdView: AdView? = null

    /**
     * The footer banner (the footer spot) over the bottom of the screen; the layout gets a bottom
     * padding of the banner's height.
     */
    private fun showFooterAd() {
        // Must run after setContentView: contentView is child 0 of android.R.id.content, and the
        // banner is appended after it so it draws on top and never becomes child 0.
        val spot = AppConfigHolder.footerBannerAdSpot
        // A disabled spot adds no view, so footerAdView stays null.
        if (!spot.adEnabled) return
        val adView = spot.createAdView(this)
        findViewById<FrameLayout>(android.R.id.content).addView(adView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        footerAdView = adView
        // The padding is set before the ad loads, so the reserved space does not wait for the ad.
        setFooterVisible(true)
        adView.load(this)
    }

    open fun isBgmEnabled(): Boolean = true

    /** A screen shown as a floating window (a dialog theme). */
    val isPopup: Boolean
        get() = window.isFloating

    /**
     * The root view of the layout set from getLayoutResId.
     */
    val contentView: ViewGroup
        get() = findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup

    // ---- list screens (the study screens and the quiz lists)

    open fun getStudyObjectType(): String = ""

    open fun getStudyObjectId(): String = ""

    open fun isSingleObject(): Boolean = false

    open fun isHouseAdAllowed(): Boolean = false

    /**
     * True on the screen the app starts on (the app type's study screen).
     */
    open fun isSubjectless(): Boolean =
        javaClass == AppConfigHolder.appType.studyActivityClass()

    open fun isStudySubjectMissing(): Boolean = false

    open fun getCellStyle(): QKStyle? = getStyle()

    open fun getListKey(): String = ""

    open fun getCategoryId(): String? = null

    open fun isCategoryView(): Boolean = false

    open fun isTitleVisible(): Boolean = true

    open fun shouldShowListBanner(): Boolean = false

    /**
     * Called once a list screen has stored its bottom banner (or null) in fallbackBannerView.
     */
    open fun onFallbackBannerViewSet() {
    }

    open fun enableHomeButton() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // prepare and loadStudyObject run before the layout exists, so they must not look up
        // views.
        prepare()
        loadStudyObject()
        setContentView(getLayoutResId())
        if (shouldShowFooterAd()) {
            showFooterAd()
        }
        supportActionBar?.setDisplayShowTitleEnabled(isTitleVisible())
        // A resource ID of 0 means the style has no primary colour, and the action bar keeps its
        // theme colour.
        getStyle()?.primaryColorResID?.takeIf { it != 0 }?.let {
            supportActionBar?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, it)))
        }
        // The first screen of the task has nowhere to go back to.
        if (!isTaskRoot) {
            enableHomeButton()
        }
    }

    override fun onResume() {
        super.onResume()
        // This only stops the BGM; returning true does not start it here.
        if (!isBgmEnabled()) {
            SoundManager.instance.stopBGM()
        }
        if (shouldTrackPage()) {
            // shouldTrackPage can be overridden without a page name, so null names and params
            // become "".
            AppConfigHolder.tracker().trackPage(this, getPageName() ?: "", getPageParam() ?: "")
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Goes through the dispatcher, so the home button runs the same back callbacks as the
            // back key.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
