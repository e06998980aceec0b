package jp.co.renmeto.quiz_kit.activity

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import jp.co.renmeto.quiz_kit.study.ClickLocker

/**
 * Opens a certificate on its own screen (certificate.activityClass) with its transitions.
 */
object AwardCertificateLauncher {
    const val EXTRA_CERTIFICATE = "jp.co.renmeto.quiz_kit.award_certificate"
    const val EXTRA_HAS_MESSAGE = "jp.co.renmeto.quiz_kit.award_certificate_has_message"

    /**
     * @param hasMessage the share menu then shows the certificate's notification message
     * @param checkAcquired a certificate not acquired yet shows its confirm message instead
     * @param confirmBeforeShow asks with the play-confirm message first
     */
    fun launch(
        activity: Activity,
        certificate: AwardCertificate,
        hasMessage: Boolean,
        checkAcquired: Boolean,
        confirmBeforeShow: Boolean,
        clickLocker: ClickLocker?
    ) {
        // The acquired check comes first, so an unacquired certificate never reaches the
        // play-confirm dialog.
        if (checkAcquired && !certificate.isAcquired()) {
            // Either dismissal (OK or outside tap) unlocks the click locker, so the tapped control
            // can be used again.
            AlertDialog.Builder(activity)
                .setMessage(certificate.getConfirmMessage(activity))
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener { clickLocker?.unlock() }
                .show()
            return
        }
        if (confirmBeforeShow) {
            // OK starts the screen; OK, cancel and outside taps all dismiss the dialog and so
            // unlock the locker.
            AlertDialog.Builder(activity)
                .setMessage(certificate.getPlayConfirmMessage(activity))
                .setPositiveButton(android.R.string.ok) { _, _ -> start(activity, certificate, hasMessage) }
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener { clickLocker?.unlock() }
                .show()
            return
        }
        // On this direct path the locker is left as it is.
        start(activity, certificate, hasMessage)
    }

    private fun start(activity: Activity, certificate: AwardCertificate, hasMessage: Boolean) {
        val intent = Intent(activity, certificate.activityClass)
            .putExtra(EXTRA_CERTIFICATE, certificate)
            .putExtra(EXTRA_HAS_MESSAGE, hasMessage)
        activity.startActivity(intent)
        // The certificate supplies both resource IDs, so each certificate type chooses its own
        // animation.
        activity.overridePendingTransition(certificate.inTransitionResID, certificate.outTransitionResID)
    }
}
