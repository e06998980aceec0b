/*
 * Trial-mode subject group screen: each subject row shares one renderer and is linked through
 * ChildListViewModel to TrialStudySubjectActivity, with the inherited click locker.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.activity

import cells.CellViewModel
import studycell.ChildListViewModel
import studycell.SubjectGroupCellRenderer
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.study.SubjectGroupActivity

class TrialStudySubjectGroupActivity : SubjectGroupActivity() {
    private val cellRenderer = SubjectGroupCellRenderer()

    override fun createSubjectCell(subject: Subject): CellViewModel {
        return ChildListViewModel(subject, cellRenderer, TrialStudySubjectActivity::class.java, clickLocker)
    }
}
