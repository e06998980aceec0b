/*
 * Shows a subject group as a top-list cell; the caller supplies both its renderer and the activity
 * class it opens. A tap plays the select-study-object sound. It then starts the given activity
 * with an intent that SubjectGroupParser.put returns after writing the group into it.
 */
package cells

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.model.SubjectGroup
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer
import parser.SubjectGroupParser

/**
 * A subject group on the app's top list; a tap opens the group's screen, the given activity class.
 */
class SubjectGroupCell(
    subjectGroup: SubjectGroup,
    private val renderer: QKViewModelCellRenderer,
    private val nextActivityClass: Class<*>,
    clickLocker: ClickLocker
) : CellViewModel(clickLocker) {

    override val studyObject: SubjectGroup = subjectGroup

    override fun createRenderer(): QKViewModelCellRenderer = renderer

    override fun onCellClick(activity: FragmentActivity) {
        SoundManager.instance.oggSoundPlayer.play(AppConfigHolder.selectStudyObjectResID())
        activity.startActivity(SubjectGroupParser.put(Intent(activity, nextActivityClass), studyObject))
    }
}
