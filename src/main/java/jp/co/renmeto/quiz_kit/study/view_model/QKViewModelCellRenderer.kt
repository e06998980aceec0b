/*
 * Splits drawing a list cell into building its view and then binding a CellViewModel and its
 * position to it.
 */
package jp.co.renmeto.quiz_kit.study.view_model

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cells.CellViewModel

interface QKViewModelCellRenderer {
    fun createView(parent: ViewGroup, inflater: LayoutInflater): View
    fun bindView(view: View, viewModel: CellViewModel, position: Int)
}
