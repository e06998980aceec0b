/*
 * Renders a list cell with a study object's name and image. createView inflates the layout, tags
 * the view with its holder, and applies background, text color and optional image padding once.
 * bindView then sets each item's name and image resource through that holder. Layout and text
 * color default to the challenge-list text-image cell resources.
 */
package jp.co.renmeto.quiz_kit.study

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer
import cells.CellViewModel

internal class ChallengeListTextImageCellRenderer(
        @param:DrawableRes
        private val backgroundResId: Int,
        @param:LayoutRes
        private val layoutResId: Int = R.layout.qk_challenge_list_text_image_cell,
        @param:ColorRes
        private val textColorResId: Int = R.color.qk_challenge_list_special_cell_text_color,
        private val paddingPx: Int = 0) : QKViewModelCellRenderer {
    /**
     * Name and image both come from the same StudyObject, so each bind overwrites whatever a
     * recycled view showed before.
     */
    override fun bindView(view: View, viewModel: CellViewModel, position: Int) {
        val holder = view.tag as TextImageCellViewHolder
        holder.nameView.text = (viewModel.studyObject as StudyObject).name
        holder.imageView.setImageResource((viewModel.studyObject as StudyObject).imageResID)
    }

    override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
        val view = inflater.inflate(layoutResId, parent, false)
        val holder = TextImageCellViewHolder(view)
        view.tag = holder

        holder.rootView.setBackgroundResource(backgroundResId)
        val textColor = ContextCompat.getColor(parent.context, textColorResId)
        holder.nameView.setTextColor(textColor)
        // Padding is applied only when positive. With the default 0 the image keeps the layout's
        // padding, while 8 sets 8 px on all four sides.
        if (0 < paddingPx) {
            holder.imageView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
        }

        return view
    }

    internal class TextImageCellViewHolder(parentView: View) {

        val rootView: View = parentView.findViewById(R.id.qk_study_object_cell)
        val nameView: TextView = rootView.findViewById(R.id.qk_study_object_cell_name)
        val imageView: ImageView = rootView.findViewById(R.id.qk_study_object_cell_image)
    }
}
