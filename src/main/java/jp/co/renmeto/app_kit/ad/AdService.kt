/*
 * Base of the full-screen ads. A subclass loads, shows and reports through the protected notify
 * methods, which forward to adListener when one is set and otherwise drop the event. isReady stays
 * false and load does nothing unless overridden.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity

/**
 * 全画面広告 (インタースティシャル、ウォール、リワード) の基底クラス
 *
 * @param activity 表示するアクティビティ
 * @param adSpot 広告スポット
 */
abstract class AdService(val activity: Activity, val adSpot: AdSpot) {
    var adListener: AdListener? = null

    open fun isReady(): Boolean = false

    open fun load(activity: Activity) {}

    abstract fun show()

    protected fun notifyOnAdLoaded() {
        adListener?.onAdLoaded()
    }

    protected fun notifyOnAdFailedToLoad(errorCode: Int, errorDescription: String) {
        adListener?.onAdFailedToLoad(errorCode, errorDescription)
    }

    protected fun notifyOnAdClosed() {
        adListener?.onAdClosed()
    }

    protected fun notifyOnAdOpened() {
        adListener?.onAdOpened()
    }

    protected fun notifyOnAdCompleted() {
        adListener?.onAdCompleted()
    }
}
