package studycell

import cells.LayoutCellRenderer
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

/**
 * A subject row of the Trial subject-group screen: name and "cleared / questions".
 */
class SubjectGroupCellRenderer : QKViewModelCellRenderer by LayoutCellRenderer(R.layout.qk_basic_study_subject_cell)
