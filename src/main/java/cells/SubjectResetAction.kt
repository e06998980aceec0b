/*
 * Shows a subject as a cell that opens DrillStudySubjectActivity, with the subject written into
 * the intent by SubjectParser. The renderer is chosen per subject from AppConfigHolder. execute
 * clears the subject's progress and then saves through AppConfigHolder.studyApp.saveQuiz().
 */
package cells

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudySubjectActivity
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer
import parser.SubjectParser

/**
 * A subject: as a cell it opens the subject's screen; execute resets the subject's progress (the
 * settings screen's reset entry).
 */
class SubjectResetAction(subject: Subject, clickLocker: ClickLocker) : CellViewModel(clickLocker) {

    override val studyObject: Subject = subject

    /**
     * Subjects with an image get the image-cell renderer; all others get the plain subject
     * renderer.
     */
    override fun createRenderer(): QKViewModelCellRenderer =
        if (studyObject.hasImage) AppConfigHolder.drillSubjectHasImageCellViewRenderer()
        else AppConfigHolder.drillSubjectCellViewRenderer()

    override fun onCellClick(activity: FragmentActivity) {
        SoundManager.instance.oggSoundPlayer.play(AppConfigHolder.selectStudyObjectResID())
        activity.startActivity(SubjectParser.put(Intent(activity, DrillStudySubjectActivity::class.java), studyObject))
    }

    /**
     * The reset runs before the save, so the saved state already holds the cleared progress.
     */
    fun execute(context: Context) {
        studyObject.reset()
        AppConfigHolder.studyApp.saveQuiz()
    }
}
