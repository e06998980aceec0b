/*
 * Drill-mode category list that builds each quiz row as a challenge list view model sharing the
 * activity's clickLocker.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.activity

import challenge.QuizChallengeListViewModel
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.study.QuizCategoryListActivity
import cells.CellViewModel

class DrillChallengeListActivity : QuizCategoryListActivity() {
    override fun createQuizViewModel(quiz: Quiz): CellViewModel {
        return QuizChallengeListViewModel(quiz, this.clickLocker)
    }
}
