/*
 * Renders a list cell that shows only a study object's name. createView inflates the layout,
 * stores a TextCellViewHolder in the view's tag, and applies the fixed background and text color
 * once. bindView then reuses that holder to set each item's name, so every view passed to bindView
 * must come from createView.
 */
package jp.co.renmeto.quiz_kit.study

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer
import cells.CellViewModel

internal class ChallengeListTextCellRenderer(
        private val backgroundResId: Int,
        @LayoutRes
        private val layoutResId: Int,
        @ColorRes
        private val textColorResId: Int) : QKViewModelCellRenderer {
    /**
     * The cast relies on the tag set in createView; a view without it makes the cast throw. The
     * view model's studyObject must be a StudyObject.
     */
    override fun bindView(view: View, viewModel: CellViewModel, position: Int) {
        val holder = view.tag as TextCellViewHolder
        holder.nameView.text = (viewModel.studyObject as StudyObject).name
    }

    override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
        val view = inflater.inflate(layoutResId, parent, false)
        val holder = TextCellViewHolder(view)
        view.tag = holder

        holder.rootView.setBackgroundResource(backgroundResId)
        val textColor = ContextCompat.getColor(parent.context, textColorResId)
        holder.nameView.setTextColor(textColor)

        return view
    }

    internal class TextCellViewHolder(parentView: View) {
        val rootView: View = parentView.findViewById(R.id.qk_study_object_cell)
        val nameView: TextView = rootView.findViewById(R.id.qk_study_object_cell_name)
    }
}
