/*
 * Launches the award certificate screen when the host is a ChallengeActivity and the challenge
 * result carries a certificate; otherwise does nothing.
 */
package jp.co.renmeto.quiz_kit.challenge.result

import android.app.Activity
import jp.co.renmeto.quiz_kit.activity.AwardCertificateLauncher
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity

/**
 * Shows the award certificate the challenge result earned, if any.
 */
class DefaultChallengeResultPromoter : ChallengeResultPromoter {
    /**
     * Makes the same certificate check as promote, so a caller can ask beforehand.
     */
    fun shouldShow(activity: ChallengeActivity): Boolean = activity.challenge.result?.awardCertificate != null

    override fun promote(activity: Activity) {
        val challengeActivity = activity as? ChallengeActivity ?: return
        val certificate = challengeActivity.challenge.result?.awardCertificate ?: return
        AwardCertificateLauncher.launch(activity, certificate, true, false, false, null)
    }
}
