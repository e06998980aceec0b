/*
 * isReady stays false from the base, and load and show do nothing.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity

/**
 * 広告を出さない AdService。準備完了にならない。
 */
class NullAdService(activity: Activity, adSpot: AdSpot) : AdService(activity, adSpot) {
    override fun show() {}
}
