package studycell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import cells.CellViewModel
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

/**
 * A quiz category row of the Trial subject screen: its name, its score and a bar of that score
 * against maxScore (the highest category maximum, so the rows compare).
 */
class ScoreCellRenderer(private val maxScore: Int) : QKViewModelCellRenderer {
    override fun createView(parent: ViewGroup, inflater: LayoutInflater): View =
        inflater.inflate(R.layout.qk_trial_score_cell, parent, false)

    override fun bindView(view: View, viewModel: CellViewModel, position: Int) {
        val studyObject = viewModel.studyObject as StudyObject
        view.findViewById<TextView>(R.id.qk_study_object_cell_name).text = studyObject.name
        view.findViewById<TextView>(R.id.qk_study_object_cell_progress).text =
            view.context.getString(R.string.qk_trial_score_format, studyObject.score, studyObject.maxScore)
        view.findViewById<ProgressBar>(R.id.qk_trial_score_cell_bar).apply {
            // max is set before progress because ProgressBar clamps progress to max. With maxScore
            // 100 and score 40, the bar is 40% full.
            max = maxScore
            progress = studyObject.score
        }
    }
}
