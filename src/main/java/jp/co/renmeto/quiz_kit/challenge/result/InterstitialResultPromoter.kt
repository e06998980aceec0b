/*
 * Forwards to the style's result interstitial promoter only when the activity is a
 * ChallengeActivity and the result interstitial ad spot is enabled; otherwise it returns without
 * effect.
 */
package jp.co.renmeto.quiz_kit.challenge.result

import android.app.Activity
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity

/**
 * 結果画面のインタースティシャル。広告が出せる時、スタイルの結果インタースティシャル
 * (DefaultStyle では ResultInterstitialDialog) を出す。
 */
class InterstitialResultPromoter : ChallengeResultPromoter {
    override fun promote(activity: Activity) {
        val challengeActivity = activity as? ChallengeActivity ?: return
        if (!AppConfigHolder.adManager().resultInterstitialAdSpot.adEnabled) return
        AppConfigHolder.style.challengeResultInterstitialPromoter().onResultViewReady(challengeActivity)
    }
}
