/*
 * Shows the category's certificate entry with a fixed label and image. A tap plays the select
 * sound and opens the given certificate through AwardCertificateLauncher.
 */
package cells

import androidx.fragment.app.FragmentActivity
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.AwardCertificateLauncher
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

/**
 * The category's certificate on the challenge list: opens it once acquired, else says how many
 * questions are left.
 */
class AwardCertificateViewModel(
    quizCategory: QuizCategory,
    private val certificate: AwardCertificate,
    clickLocker: ClickLocker
) : CellViewModel(clickLocker) {
    override val studyObject: QuizCategory = quizCategory

    override fun createRenderer(): QKViewModelCellRenderer =
        StudyObjectCellRenderer(R.layout.qk_challenge_list_text_image_cell, R.string.qk_award_certificate, R.drawable.qk_challenge_list_award_certificate)

    override fun onCellClick(activity: FragmentActivity) {
        SoundManager.instance.oggSoundPlayer.play(AppConfigHolder.selectQuizResID())
        // The lock taken in onClick is not released here. Instead clickLocker is handed on to the
        // launcher together with the certificate.
        AwardCertificateLauncher.launch(activity, certificate, false, true, false, clickLocker)
    }
}
