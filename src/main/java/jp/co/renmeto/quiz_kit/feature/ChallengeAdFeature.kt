/*
 * Decides whether a native ad appears in the question list as a cell, and supplies that ad from
 * the app config's menu-cell native spot.
 */
package jp.co.renmeto.quiz_kit.feature

import config.AppConfigHolder
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R

/**
 * チャレンジ広告: 問題の一覧にクイズのセルと同じ形で入るネイティブ広告
 * (R.bool.qk_feature_challenge_ad_enabled で有効、広告が無効なら出さない)。
 */
object ChallengeAdFeature {
    /** 広告のスポット (一覧のメニューセル用ネイティブ広告) */
    val spot: AdSpot get() = AppConfigHolder.adManager().menuCellNative

    /**
     * Returns true only when both the resource flag and the spot's own adEnabled are true.
     */
    fun isEnabled(): Boolean =
        QuizApplication.instance.resources.getBoolean(R.bool.qk_feature_challenge_ad_enabled) && spot.adEnabled

    /** セルに出す中身: そのスポットの広告 */
    fun content(): AdSpot = spot
}
