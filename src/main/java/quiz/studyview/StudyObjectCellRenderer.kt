/*
 * Renders study list cells as StudyProgressView in two-column mode (layoutMode 2) with red and
 * grey bar drawables, and bindView passes each view model's study object to its view.
 */
package quiz.studyview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer
import jp.co.renmeto.quiz_kit.style.ninja.R
import cells.CellViewModel

class StudyObjectCellRenderer : QKViewModelCellRenderer {

    /**
     * The view must come from createView; a null study object clears the cell's image.
     */
    override fun bindView(view: View, viewModel: CellViewModel, position: Int) {
        (view as StudyProgressView).setStudyObject(viewModel.studyObject as StudyObject?)
    }

    override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
        return StudyProgressView(parent.getContext(), 2, R.drawable.qk_ninja_study_object_cell_bar_red, R.drawable.qk_ninja_study_object_cell_bar_grey)
    }

    companion object
}
