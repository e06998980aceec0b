/*
 * Drill-mode subject screen whose category cells are reset-action cells sharing the activity's
 * clickLocker.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.activity

import cells.CategoryResetAction
import cells.CellViewModel
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.study.SubjectActivity
import config.AppConfigHolder

class DrillStudySubjectActivity : SubjectActivity() {
    /**
     * Only the first category's hasImage picks the layout, and first() throws if the subject has
     * no categories.
     */
    override fun getLayoutResId(): Int = if (this.subject.quizCategories.first().hasImage)
        AppConfigHolder.drillSubjectHasImageLayoutResID()
    else
        AppConfigHolder.drillSubjectLayoutResID()

    override fun createCategoryCell(quizCategory: QuizCategory): CellViewModel {
        return CategoryResetAction(quizCategory, this.clickLocker)
    }
}
