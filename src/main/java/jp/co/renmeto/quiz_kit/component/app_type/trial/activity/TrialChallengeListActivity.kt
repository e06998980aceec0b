/*
 * Trial-mode challenge list: it keeps the parent category list screen and changes only how each
 * quiz row is built.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.activity

import studycell.ChallengeListCellRenderer
import studycell.QuizListViewModel
import cells.CellViewModel
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.study.QuizCategoryListActivity
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

class TrialChallengeListActivity : QuizCategoryListActivity() {
    /**
     * One renderer instance is shared by every quiz row this screen creates, alongside the
     * inherited click locker.
     */
    private val cellRenderer: QKViewModelCellRenderer = ChallengeListCellRenderer()

    override fun createQuizViewModel(quiz: Quiz): CellViewModel {
        return QuizListViewModel(quiz, cellRenderer, clickLocker)
    }
}
