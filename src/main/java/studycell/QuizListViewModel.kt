/*
 * A quiz cell: a tap plays the quiz-selection sound and then hands studyObject to QuizLauncher to
 * start the quiz.
 */
package studycell

import androidx.fragment.app.FragmentActivity
import cells.CellViewModel
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.activity.QuizLauncher
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

/**
 * A quiz of the Trial challenge list; a tap plays it.
 */
class QuizListViewModel(
    override val studyObject: Quiz,
    private val renderer: QKViewModelCellRenderer,
    clickLocker: ClickLocker
) : CellViewModel(clickLocker) {

    /**
     * Every call returns the renderer passed in at construction.
     */
    override fun createRenderer(): QKViewModelCellRenderer = renderer

    override fun onCellClick(activity: FragmentActivity) {
        // The sound is played first, so it starts before the launch.
        SoundManager.instance.oggSoundPlayer.play(AppConfigHolder.selectQuizResID())
        QuizLauncher.startQuiz(activity, studyObject)
    }
}
