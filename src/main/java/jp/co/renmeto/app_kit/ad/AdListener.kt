/*
 * Each callback has an empty default, so an implementer overrides only the events it needs.
 */
package jp.co.renmeto.app_kit.ad

/**
 * 広告イベントのリスナー。必要なものだけ実装する。
 */
interface AdListener {
    fun onAdClicked() {}
    fun onAdClosed() {}
    fun onAdFailedToLoad(errorCode: Int, description: String) {}
    fun onAdLoaded() {}
    fun onAdOpened() {}
    fun onAdLeftApplication() {}
    fun onAdCompleted() {}
}
