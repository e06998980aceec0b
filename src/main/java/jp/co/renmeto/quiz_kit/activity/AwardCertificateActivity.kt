/*
 * Shows an award certificate passed in as a Parcelable intent extra. onCreate builds a view from
 * the certificate, makes it the content, plays the certificate's sound shortly after and schedules
 * a tap hint. Tapping the view opens a share menu whose buttons share an image rendered from that
 * same view, or close the activity. One main-looper Handler runs both delayed tasks, but only the
 * hint is cancelled on pause.
 */
package jp.co.renmeto.quiz_kit.activity

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.widget.Toast
import dialog.ShareMenuDialogFragment
import jp.co.renmeto.app_kit.ShareType
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import launcher.ActivityLauncher

@Suppress("DEPRECATION")
class AwardCertificateActivity : androidx.appcompat.app.AppCompatActivity() {
    private var certificate: AwardCertificate? = null
    private var certificateView: View? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept as a field so onPause can remove this exact Runnable.
     */
    private val tapHintTask = Runnable { showTapToNextToast() }

    private fun playCertificateSound() {
        // A missing certificate passes 0 as the sound ID.
        SoundManager.instance.play(applicationContext, certificate?.soundResID() ?: 0, SoundManager.instance.volumeSE)
    }

    private fun showTapToNextToast() {
        Toast.makeText(this@AwardCertificateActivity, R.string.qk_tap_to_next, Toast.LENGTH_LONG).show()
    }

    private fun shareCertificate(shareType: ShareType) {
        // If the message, the view or the rendered image is missing, sharing is abandoned without
        // feedback.
        val message = certificate?.getShareMessage(this) ?: return
        val view = certificateView ?: return
        val shareImage = certificate?.buildShareImageFrom(view) ?: return

        ActivityLauncher.share(this,
            shareType,
            getString(R.string.qk_all_questions_cleared_award_certificate_share_title),
            message,
            shareImage)
    }

    private fun showShareMenu(view: View) {
        val dialog = ShareMenuDialogFragment()
        // The notification message is added only when the launching intent sets this boolean
        // extra.
        if (intent.getBooleanExtra("jp.co.renmeto.quiz_kit.award_certificate_has_message", false)) {
            dialog.setMessage(certificate?.getNotificationMessage(this) ?: "")
        }
        dialog.setHasMoreAppsButton(certificate?.hasMoreAppsButton ?: false)
        dialog.setOnTwitterClick { shareCertificate(ShareType.Twitter) }
        dialog.setOnOthersClick { shareCertificate(ShareType.Others) }
        dialog.setOnCloseClick { finish() }

        dialog.show(supportFragmentManager, "ShareMenuDialogFragment")
    }

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // API 33 and above use the type-safe getParcelableExtra overload; older versions use the
        // deprecated one, which the class-level suppression covers.
        certificate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("jp.co.renmeto.quiz_kit.award_certificate", AwardCertificate::class.java)
        } else {
            intent.getParcelableExtra("jp.co.renmeto.quiz_kit.award_certificate")
        }
        certificateView = certificate?.buildView(this@AwardCertificateActivity)
        setContentView(certificateView)
        certificateView?.setOnClickListener { showShareMenu(it) }

        // Hint to tap after 10 seconds; cancelled in onPause
        handler.postDelayed(tapHintTask, 10 * 1000)
        // The sound task is not removed in onPause, so it still fires if the user leaves within
        // 100 ms.
        handler.postDelayed({ playCertificateSound() }, 100L)
    }

    override fun onPause() {
        super.onPause()
        // A pause before 10 seconds drops the hint for good, since nothing posts it again.
        handler.removeCallbacks(tapHintTask)
    }
}
