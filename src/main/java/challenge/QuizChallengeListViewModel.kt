/*
 * Shows a quiz on a quiz list, drawn by the given QuizChallengeFactory, which is the list-row
 * factory unless another is passed. A tap plays the select-quiz sound and starts the quiz through
 * QuizLauncher.
 */
package challenge

import androidx.fragment.app.FragmentActivity
import cells.CellViewModel
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.activity.QuizLauncher
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

/**
 * A quiz on a quiz list: its name, score and progress; a tap starts the quiz.
 */
class QuizChallengeListViewModel(
    quiz: Quiz,
    private val factory: QuizChallengeFactory,
    clickLocker: ClickLocker
) : CellViewModel(clickLocker) {

    constructor(quiz: Quiz, clickLocker: ClickLocker) : this(quiz, QuizChallengeFactory.LIST, clickLocker)

    override val studyObject: Quiz = quiz

    /**
     * Each call makes a new renderer, which holds only the factory's layout id.
     */
    override fun createRenderer(): QKViewModelCellRenderer = factory.createRenderer()

    override fun onCellClick(activity: FragmentActivity) {
        SoundManager.instance.oggSoundPlayer.play(AppConfigHolder.selectQuizResID())
        QuizLauncher.startQuiz(activity, studyObject)
    }
}
