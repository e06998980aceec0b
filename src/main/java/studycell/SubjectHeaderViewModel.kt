/*
 * A header cell for a Subject. Its renderer fills two format strings from the subject's counts and
 * scores. A tap plays the selection sound and then launches the certificate screen for this
 * subject, passing on the cell's clickLocker.
 */
package studycell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cells.CellViewModel
import award.AwardCertificateImpl
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.AwardCertificateLauncher
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

/**
 * The header of a Trial subject: its progress (answered / questions) and total score against the
 * passing mark. A tap shows the subject's pass/fail certificate once every question is answered,
 * else how many are left.
 */
class SubjectHeaderViewModel(override val studyObject: Subject, clickLocker: ClickLocker) : CellViewModel(clickLocker) {

    /**
     * A new anonymous renderer is built on every call. It reads the subject from the view model
     * handed to bindView, not from this instance.
     */
    override fun createRenderer(): QKViewModelCellRenderer = object : QKViewModelCellRenderer {
        override fun createView(parent: ViewGroup, inflater: LayoutInflater): View =
            inflater.inflate(R.layout.qk_trial_subject_header_cell, parent, false)

        override fun bindView(view: View, viewModel: CellViewModel, position: Int) {
            val subject = viewModel.studyObject as Subject
            // The arguments go in order: answered count, then total. For example, 12 and 40 for 12
            // of 40 questions answered.
            view.findViewById<TextView>(R.id.qk_study_object_cell_progress).text = view.context.getString(
                R.string.qk_trial_subject_progress_format, subject.challengedQuestionsCount, subject.questionsCount)
            // The score comes first, then the passing mark.
            view.findViewById<TextView>(R.id.qk_trial_subject_header_score).text = view.context.getString(
                R.string.qk_trial_subject_score_format, subject.score, subject.passingMarkScore)
        }
    }

    override fun onCellClick(activity: FragmentActivity) {
        SoundManager.instance.oggSoundPlayer.play(AppConfigHolder.selectStudyObjectResID())
        // studyObject is wrapped in AwardCertificateImpl; the three flags and the lock are passed
        // to the launcher unchanged.
        AwardCertificateLauncher.launch(activity, AwardCertificateImpl(studyObject), false, true, false, clickLocker)
    }
}
