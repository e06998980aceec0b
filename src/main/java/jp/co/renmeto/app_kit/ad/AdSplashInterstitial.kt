/*
 * Adds a 5000 ms load timeout on the main looper. An overriding load must call this one to arm the
 * timer.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.os.Handler
import android.os.Looper

/**
 * 起動時・終了時のインタースティシャル。読み込みが時間内に終わらなければ onAdRequestTimeout が呼ばれる。
 */
abstract class AdSplashInterstitial(activity: Activity, adSpot: AdSpot) : AdService(activity, adSpot) {
    companion object {
        const val REQUEST_TIMEOUT_MILLIS = 5000L
    }

    open val isFullScreen: Boolean = false

    private val timeoutHandler = Handler(Looper.getMainLooper())

    open fun onAdRequestTimeout() {}

    override fun load(activity: Activity) {
        // Clearing pending callbacks first makes a repeated load restart the 5-second wait instead
        // of stacking timers.
        timeoutHandler.removeCallbacksAndMessages(null)
        timeoutHandler.postDelayed({
            if (!isReady()) onAdRequestTimeout()
        }, REQUEST_TIMEOUT_MILLIS)
    }
}
