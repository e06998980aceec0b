/*
 * Shows one row of a survival ranking. The view model wraps a SurvivalRanking and an optional
 * QKStyle and passes that style to each renderer it creates. createView inflates the ranking
 * layout, applies LayoutDimens to the index, score and name views, and stores them in a
 * SurvivalRankingCellHolder tag. bindView reads that tag and writes the row position, the player
 * name and the point string. It also recolours the text and background when a style is present.
 * Taps on rows are ignored.
 */
package cells

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.util.LayoutDimens
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalRanking
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer
import jp.co.renmeto.quiz_kit.style.QKStyle

class SurvivalRankingViewModel(model: SurvivalRanking, clickLocker: ClickLocker, style: QKStyle?) :
    CellViewModel(clickLocker) {
    private val style: QKStyle? = style
    override val studyObject: SurvivalRanking = model

    override fun createRenderer(): QKViewModelCellRenderer {
        // A fresh renderer gets the same style, so every row from this view model is coloured
        // alike.
        return SurvivalRankingCellRenderer(style)
    }

    override fun onCellClick(activity: androidx.fragment.app.FragmentActivity) {
        // タップは無効
    }

    class SurvivalRankingCellRenderer(style: QKStyle?) : QKViewModelCellRenderer {
        private val style: QKStyle? = style

        override fun bindView(view: View, viewModel: CellViewModel, index: Int) {
            val cellHolder = view.tag as SurvivalRankingCellHolder
            val ranking = viewModel.studyObject as SurvivalRanking
            // The shown position is index plus one: index 0 gives "1." and index 9 gives "10.".
            cellHolder.indexView?.text = String.format("%d.", index + 1)
            cellHolder.nameView?.text = ranking.name
            cellHolder.scoreView?.text = ranking.pointString
            // When the style is null, the text colours and background from the inflated layout
            // stay in place.
            if (style != null) {
                cellHolder.indexView?.setTextColor(style.textColor)
                cellHolder.scoreView?.setTextColor(style.textColor)
                cellHolder.nameView?.setTextColor(style.textColor)
                cellHolder.cellView?.setBackgroundResource(style.cellBackgroundResID)
            }
        }

        override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
            val cellView = inflater.inflate(R.layout.qk_style_survival_ranking_study_object_cell, parent, false)
            val cellHolder = SurvivalRankingCellHolder()
            cellHolder.cellView = cellView.findViewById(R.id.qk_study_object_cell)
            cellHolder.indexView = cellView.findViewById(R.id.qk_study_object_cell_index)
            // The !! assumes the layout has this id. A missing view throws a NullPointerException
            // when the cell is created.
            LayoutDimens.applyDimens(cellHolder.indexView!!)
            cellHolder.scoreView = cellView.findViewById(R.id.qk_study_study_quiz_category_param_score_value)
            LayoutDimens.applyDimens(cellHolder.scoreView!!)
            cellHolder.nameView = cellView.findViewById(R.id.qk_study_study_quiz_category_param_title_value)
            LayoutDimens.applyDimens(cellHolder.nameView!!)
            cellView.tag = cellHolder
            return cellView
        }
    }

    /**
     * The fields are nullable and bindView uses safe calls. However, createView already requires
     * the index, score and name views to exist.
     */
    class SurvivalRankingCellHolder {
        var cellView: View? = null
        var indexView: TextView? = null
        var scoreView: TextView? = null
        var nameView: TextView? = null
    }
}
