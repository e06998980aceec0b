/*
 * A list cell for a Subject or QuizCategory whose renderer and next screen are chosen by the
 * caller. A tap plays the selection sound, packs the child into an Intent for nextActivityClass
 * and starts that activity. The ClickLocker is passed on to CellViewModel.
 */
package studycell

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import cells.CellViewModel
import config.AppConfigHolder
import intents.CategoryIntents
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer
import parser.SubjectParser

/**
 * A subject or quiz category in a Trial list; a tap opens the next list (the given activity) for
 * it.
 */
class ChildListViewModel(
    override val studyObject: StudyObject,
    private val renderer: QKViewModelCellRenderer,
    private val nextActivityClass: Class<*>,
    clickLocker: ClickLocker
) : CellViewModel(clickLocker) {

    /**
     * Every call returns the same renderer instance that was passed in at construction.
     */
    override fun createRenderer(): QKViewModelCellRenderer = renderer

    override fun onCellClick(activity: FragmentActivity) {
        SoundManager.instance.oggSoundPlayer.play(AppConfigHolder.selectStudyObjectResID())
        val intent = Intent(activity, nextActivityClass)
        // Only a Subject or a QuizCategory is packed into the intent. Any other StudyObject still
        // opens the activity, but with no child attached.
        when (val child = studyObject) {
            is Subject -> SubjectParser.put(intent, child)
            is QuizCategory -> CategoryIntents.putQuizCategory(intent, child)
        }
        activity.startActivity(intent)
    }
}
