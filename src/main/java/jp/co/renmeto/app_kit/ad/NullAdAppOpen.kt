/*
 * Every call is ignored and no listener event fires. adLoadOrErrorEventOccurred stays false unless
 * it is set from outside.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity

/**
 * アプリ起動広告を出さないネットワーク用
 */
class NullAdAppOpen(override val adSpot: AdSpot) : AdSupplier {
    override var adListener: AdListener? = null
    override var adLoadOrErrorEventOccurred: Boolean = false

    override fun load(activity: Activity) {}
    override fun onDestroy(activity: Activity) {}
    override fun onPause(activity: Activity) {}
    override fun onResume(activity: Activity) {}
    override fun onStart(activity: Activity) {}
    override fun onStop(activity: Activity) {}
}
