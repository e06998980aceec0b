/*
 * Shows the view models in a GridView. setUpCells builds the adapter once, and refreshCells tells
 * that adapter its data changed so visible cells are rebound.
 */
package jp.co.renmeto.quiz_kit.study

import android.widget.GridView
import jp.co.renmeto.quiz_kit.R

abstract class GridQKViewModelListActivity : QKViewModelListActivity() {

    protected lateinit var gridView: GridView

    override fun refreshCells() {
        (gridView.adapter as ViewModelAdapter).notifyDataSetChanged()
    }

    override fun setUpCells() {
        gridView = findViewById(R.id.qk_study_cells)
        gridView.adapter = ViewModelAdapter(this, createViewModels())
    }
}
