/*
 * Drill-mode subject group screen that builds each subject cell as a reset-action cell sharing the
 * activity's clickLocker.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.activity

import cells.CellViewModel
import cells.SubjectResetAction
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.study.SubjectGroupActivity
import config.AppConfigHolder

class DrillStudySubjectGroupActivity : SubjectGroupActivity() {
    /**
     * The first subject alone decides between the image and plain drill layouts, and an empty
     * subjects list makes first() throw.
     */
    override fun getLayoutResId(): Int = if (this.subjectGroup.subjects.first().hasImage)
        AppConfigHolder.drillSubjectHasImageLayoutResID()
    else
        AppConfigHolder.drillSubjectLayoutResID()

    override fun createSubjectCell(subject: Subject): CellViewModel {
        return SubjectResetAction(subject, this.clickLocker)
    }
}
