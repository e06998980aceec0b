/*
 * Drill-mode study app list that names DrillStudySubjectGroupActivity as its cell class and takes
 * its cell renderer from the drill subject renderer in AppConfigHolder.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.activity

import jp.co.renmeto.quiz_kit.study.StudyAppListActivity
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer
import config.AppConfigHolder

class DrillStudyAppActivity : StudyAppListActivity() {
    override fun getCellClass(): Class<*> = DrillStudySubjectGroupActivity::class.java
    override fun createCellRenderer(): QKViewModelCellRenderer = AppConfigHolder.drillSubjectCellViewRenderer()
}
