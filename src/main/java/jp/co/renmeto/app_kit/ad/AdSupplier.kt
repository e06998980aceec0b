/*
 * Owners forward activity lifecycle events here after load. adLoadOrErrorEventOccurred records
 * that a load has either succeeded or failed.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity

/**
 * 広告を供給するもの (バナー、ネイティブ、アプリ起動広告)
 */
interface AdSupplier {
    val adSpot: AdSpot
    var adListener: AdListener?
    var adLoadOrErrorEventOccurred: Boolean

    fun load(activity: Activity)
    fun onDestroy(activity: Activity)
    fun onPause(activity: Activity)
    fun onResume(activity: Activity)
    fun onStart(activity: Activity)
    fun onStop(activity: Activity)
}
