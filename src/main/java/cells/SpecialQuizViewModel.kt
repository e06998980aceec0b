/*
 * Shows a challenge-list cell for one quiz, with its label and image taken from that quiz. A tap
 * plays the select-quiz sound and hands the quiz to QuizLauncher.startQuiz.
 */
package cells

import androidx.fragment.app.FragmentActivity
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.QuizLauncher
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

/**
 * The category's special quiz (its test quiz) on the challenge list.
 */
class SpecialQuizViewModel(private val specialQuiz: Quiz, clickLocker: ClickLocker) : CellViewModel(clickLocker) {
    override val studyObject: Quiz = specialQuiz

    /**
     * Name and image are read from specialQuiz when the renderer is created. It uses the same
     * text-and-image layout as the game-mode cell.
     */
    override fun createRenderer(): QKViewModelCellRenderer =
        StudyObjectCellRenderer(R.layout.qk_challenge_list_text_image_cell, specialQuiz.name, specialQuiz.imageResID)

    override fun onCellClick(activity: FragmentActivity) {
        SoundManager.instance.oggSoundPlayer.play(AppConfigHolder.selectQuizResID())
        QuizLauncher.startQuiz(activity, specialQuiz)
    }
}
