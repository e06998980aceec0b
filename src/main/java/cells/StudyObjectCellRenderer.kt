/*
 * Builds and refreshes list cells for study objects. createView inflates the given layout, finds
 * the cell, name and image views, and sets the label and image once. It stores those views in a
 * StudyObjectCellHolder as the view's tag. bindView reads that tag back, so it must only receive
 * views made by createView. It changes only the colours from the study object's style and leaves
 * the label and image as they were set at creation.
 */
package cells

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.LayoutDimens
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

open class StudyObjectCellRenderer : QKViewModelCellRenderer {
    private var layoutResId = 0
    /**
     * Label source: createView uses text when it is non-null and passes textResId to setText
     * otherwise. The text constructor leaves textResId at 0.
     */
    private var textResId = 0
    private var text: String? = null
    private var imageResId = 0

    constructor(layoutResId: Int, textResId: Int, imageResId: Int) {
        this.layoutResId = layoutResId
        this.textResId = textResId
        this.imageResId = imageResId
    }

    constructor(layoutResId: Int, text: String?, imageResId: Int) {
        this.layoutResId = layoutResId
        this.text = text
        this.imageResId = imageResId
    }

    override fun bindView(view: View, viewModel: CellViewModel, index: Int) {
        val cellHolder = view.tag as StudyObjectCellHolder
        // The cast throws if the view model's study object is not a StudyObject.
        val studyObject = viewModel.studyObject as StudyObject
        val style = studyObject.qkStyle
        // スタイル指定があれば色を指定
        if (style != null) {
            cellHolder.nameView?.setTextColor(style.textColor)
            cellHolder.cellView?.setBackgroundResource(style.cellBackgroundResID)
        }
    }

    override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
        val cellView = inflater.inflate(layoutResId, parent, false)
        val cellHolder = StudyObjectCellHolder()
        cellHolder.cellView = cellView.findViewById(R.id.qk_study_object_cell)
        cellHolder.nameView = cellView.findViewById(R.id.qk_study_object_cell_name)
        // applyDimens needs a non-null view, so it runs only when the layout contains the name
        // view.
        if (cellHolder.nameView != null) {
            LayoutDimens.applyDimens(cellHolder.nameView!!)
        }
        if (text != null) {
            cellHolder.nameView?.text = text
        } else {
            cellHolder.nameView?.setText(textResId)
        }
        cellHolder.imageView = cellView.findViewById(R.id.qk_study_object_cell_image)
        cellHolder.imageView?.setImageResource(imageResId)
        // The tag lets bindView reach the child views without calling findViewById again for each
        // bind.
        cellView.tag = cellHolder
        return cellView
    }
}
