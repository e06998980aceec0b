/*
 * createView builds the cell once, fixing its height, background and label style. bindView only
 * sets the name each time a view is bound.
 */
package studycell

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import cells.CellViewModel
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

/**
 * A plain name cell of the given height, background, label size and colour. layoutResId -1 makes
 * the cell a single text view; another layout must hold qk_study_object_cell_name.
 */
class StudyCellRenderer(
    private val layoutResId: Int,
    private val cellHeight: Int,
    private val backgroundResId: Int,
    private val labelTextSizeResId: Int,
    private val labelTextColorResId: Int
) : QKViewModelCellRenderer {
    override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
        val context = parent.context
        // For -1, a bare TextView is built and given the name id itself, so the findViewById below
        // returns that same view. AbsListView params make it MATCH_PARENT wide and cellHeight
        // pixels high.
        val view = if (layoutResId != -1) inflater.inflate(layoutResId, parent, false) else TextView(context).apply {
            id = R.id.qk_study_object_cell_name
            gravity = android.view.Gravity.CENTER
            layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight)
        }
        // This applies to both kinds of view, so an inflated layout is at least cellHeight tall
        // even if its own height is smaller.
        view.minimumHeight = cellHeight
        view.setBackgroundResource(backgroundResId)
        view.findViewById<TextView>(R.id.qk_study_object_cell_name).apply {
            // getDimension returns pixels, hence COMPLEX_UNIT_PX; any other unit would scale the
            // size a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(labelTextSizeResId))
            setTextColor(ContextCompat.getColor(context, labelTextColorResId))
        }
        return view
    }

    override fun bindView(view: View, viewModel: CellViewModel, position: Int) {
        // The cast means every cell model given to this renderer must hold a StudyObject.
        view.findViewById<TextView>(R.id.qk_study_object_cell_name).text = (viewModel.studyObject as StudyObject).name
    }
}
