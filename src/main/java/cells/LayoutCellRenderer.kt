/*
 * Inflates the given layout once per row and keeps its views in a StudyObjectCellHolder stored as
 * the view's tag. bindView reads that holder back to fill in the name, the image, the progress
 * text and the style background. Any of these views may be missing from a layout, and each one
 * absent is skipped.
 */
package cells

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.LayoutDimens
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

/**
 * Draws a study object (subject group, subject or category) in the given layout: its name, its
 * image when it has one, and its progress as "cleared / questions".
 */
class LayoutCellRenderer(private val layoutResId: Int) : QKViewModelCellRenderer {

    override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
        val cellView = inflater.inflate(layoutResId, parent, false)
        val holder = StudyObjectCellHolder()
        holder.cellView = cellView.findViewById(R.id.qk_study_object_cell)
        holder.nameView = cellView.findViewById(R.id.qk_study_object_cell_name)
        holder.imageView = cellView.findViewById(R.id.qk_study_object_cell_image)
        holder.progressView = cellView.findViewById(R.id.qk_study_object_cell_progress)
        // The name's text size is scaled once, at creation. applyDimens keeps the first size in a
        // tag, so a second call would not compound.
        holder.nameView?.let { LayoutDimens.applyDimens(it) }
        cellView.tag = holder
        return cellView
    }

    override fun bindView(view: View, viewModel: CellViewModel, position: Int) {
        // This works only for views made by this renderer's createView, which sets the holder as
        // the tag.
        val holder = view.tag as StudyObjectCellHolder
        val studyObject = viewModel.studyObject as StudyObject
        holder.nameView?.text = studyObject.name
        holder.imageView?.let {
            // The image view is hidden when there is no image, so no stale picture from a recycled
            // row shows.
            it.visibility = if (studyObject.hasImage) View.VISIBLE else View.GONE
            if (studyObject.hasImage) {
                it.setImageResource(studyObject.imageResID)
            }
        }
        // Progress reads cleared over total; for example, 3 of 10 questions cleared gives "3 /
        // 10".
        holder.progressView?.text = String.format("%d / %d", studyObject.clearedQuestionsCount, studyObject.questionsCount)
        // The style background is applied only when the id is non-zero; otherwise the current
        // background is left as it is.
        studyObject.qkStyle?.let { style ->
            if (style.cellBackgroundResID != 0) {
                holder.cellView?.setBackgroundResource(style.cellBackgroundResID)
            }
        }
    }
}
