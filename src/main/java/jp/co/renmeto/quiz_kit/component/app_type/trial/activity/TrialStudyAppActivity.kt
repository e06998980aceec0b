/*
 * Trial-mode top study screen: it gives the parent list screen a row renderer styled from
 * resources, and names the subject group screen as the class its cells use.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.activity

import studycell.StudyCellRenderer
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.study.StudyAppListActivity
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

class TrialStudyAppActivity : StudyAppListActivity() {
    override fun createCellRenderer(): QKViewModelCellRenderer {
        // Cell height is read in pixels from a dimension resource here, while background, text
        // size and text color are passed as resource ids.
        return StudyCellRenderer(
            -1,
            cellHeight = resources.getDimensionPixelSize(R.dimen.qk_challenge_list_quiz_cell_container_layout_height),
            backgroundResId = R.drawable.qk_study_subject_cell_background,
            labelTextSizeResId = R.dimen.qk_normal_textSize,
            labelTextColorResId = R.color.qk_theme_description_text
        )
    }

    override fun getCellClass(): Class<*> =
        TrialStudySubjectGroupActivity::class.java
}
