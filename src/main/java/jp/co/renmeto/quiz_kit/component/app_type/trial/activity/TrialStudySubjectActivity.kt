package jp.co.renmeto.quiz_kit.component.app_type.trial.activity

import cells.CellViewModel
import studycell.ChildListViewModel
import studycell.ScoreCellRenderer
import studycell.SubjectHeaderViewModel
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.study.SubjectActivity

class TrialStudySubjectActivity : SubjectActivity() {
    private lateinit var cellRenderer: ScoreCellRenderer

    /**
     * The renderer needs the highest category maxScore, so it is built only after
     * super.loadStudyObject() has set subject.
     */
    override fun loadStudyObject() {
        super.loadStudyObject()
        // Starts at 0, so a subject with no categories, or only non-positive scores, gives a
        // renderer scaled to 0.
        var maxScore = 0
        for (category in subject.quizCategories) {
            maxScore = maxOf(maxScore, category.maxScore)
        }
        cellRenderer = ScoreCellRenderer(maxScore)
    }

    override fun createHeaderCell(): CellViewModel {
        return SubjectHeaderViewModel(subject, clickLocker)
    }

    /**
     * Category rows open TrialChallengeListActivity; cellRenderer must already be set by
     * loadStudyObject().
     */
    override fun createCategoryCell(quizCategory: QuizCategory): CellViewModel {
        return ChildListViewModel(quizCategory, cellRenderer, TrialChallengeListActivity::class.java, clickLocker)
    }
}
