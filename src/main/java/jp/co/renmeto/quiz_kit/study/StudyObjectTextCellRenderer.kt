/*
 * Renders a study object as a single text cell. createView inflates the layout, applies the
 * constructor's background and text color once per view, and stores a ViewHolder in the view's
 * tag. bindView reads that holder back and sets only the name. It must therefore receive views
 * that createView made.
 */
package jp.co.renmeto.quiz_kit.study

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import cells.CellViewModel
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

class StudyObjectTextCellRenderer(
        @DrawableRes private val backgroundResId: Int,
        @ColorRes private val textColor: Int): QKViewModelCellRenderer {

    override fun bindView(view: View, viewModel: CellViewModel, index: Int) {
        (view.tag as ViewHolder).nameView.text = (viewModel.studyObject as StudyObject).name
    }

    override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.qk_challenge_list_text_cell, parent, false)
        view.tag = ViewHolder(view).apply {
            nameView.setBackgroundResource(backgroundResId)
            // The color resource is resolved through the parent's context.
            nameView.setTextColor(ContextCompat.getColor(parent.context, textColor))
        }
        return view
    }

    class ViewHolder(parentView: View) {
        val nameView: TextView = parentView.findViewById(R.id.qk_study_object_cell_name)
    }

}
