/*
 * Base layout for one ad spot: subclasses place their ad view through addAdView and report ad
 * events through the notify methods. Each notify method forwards to adListener when one is set.
 * Loaded and failed-to-load events also set adLoadOrErrorEventOccurred, and nothing here clears
 * it. Lifecycle hooks default to doing nothing.
 */
package jp.co.renmeto.app_kit.ad.view

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import jp.co.renmeto.app_kit.ad.AdListener
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AdSupplier

@SuppressLint("ViewConstructor")
abstract class AdView(activity: Activity, override val adSpot: AdSpot) : RelativeLayout(activity), AdSupplier {
    /**
     * Defaults to the height of the spot's ad size; subclasses may override it.
     */
    open val footerBannerHeightDp: Int = this.adSpot.adInfo.size.height

    /**
     * Class name of the current listener, or "null" when none is set.
     */
    private val listenerInfo: String
        get() = adListener?.javaClass?.name ?: "null"

    /**
     * While this is null, every notify method below does nothing.
     */
    override var adListener: AdListener? = null
    override var adLoadOrErrorEventOccurred: Boolean = false

    /**
     * 広告イベントをリスナーに通知する
     */
    protected fun notifyOnAdClicked() {
        adListener?.onAdClicked()
    }

    protected fun notifyOnAdClosed() {
        adListener?.onAdClosed()
    }

    protected fun notifyOnAdFailedToLoad(errorCode: Int, errorDescription: String) {
        // Marks that a terminal load event happened, as a successful load does.
        adLoadOrErrorEventOccurred = true
        adListener?.onAdFailedToLoad(errorCode, errorDescription)
    }

    protected fun notifyOnAdLoaded() {
        adLoadOrErrorEventOccurred = true
        adListener?.onAdLoaded()
    }

    protected fun notifyOnAdOpened() {
        adListener?.onAdOpened()
    }

    protected fun notifyOnLeftApplication() {
        adListener?.onAdLeftApplication()
    }

    /**
     * ライフサイクルに応じた処理。既定では何もしない
     */
    override fun load(activity: Activity) {}
    override fun onDestroy(activity: Activity) {}
    override fun onPause(activity: Activity) {}
    override fun onResume(activity: Activity) {}
    override fun onStart(activity: Activity) {}
    override fun onStop(activity: Activity) {}

    /**
     * 子クラスのadViewを配置する
     */
    protected fun addAdView(adView: View) {
        // Adaptive spots stretch across the parent's width, and fixed ones take the ad view's own
        // width. Height always wraps, and the view is centered in this layout.
        val params = RelativeLayout.LayoutParams(
            if (adSpot.adInfo.isAdaptive) {
                ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            },
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // RelativeLayout.TRUE is the value addRule(verb) uses by default.
        params.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE)
        addView(adView, params)
    }
}
