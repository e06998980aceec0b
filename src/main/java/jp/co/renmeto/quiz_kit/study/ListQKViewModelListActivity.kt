/*
 * Shows the view models in a ListView whose adapter is built once in setUpCells. refreshCells
 * redraws the visible rows with invalidateViews, binding them again from the same list.
 */
package jp.co.renmeto.quiz_kit.study

import android.widget.ListView
import jp.co.renmeto.quiz_kit.R

abstract class ListQKViewModelListActivity : QKViewModelListActivity() {

    protected lateinit var listView: ListView

    override fun refreshCells() {
        listView.invalidateViews()
    }

    override fun setUpCells() {
        listView = findViewById(R.id.qk_study_cells)
        listView.isScrollingCacheEnabled = false
        listView.adapter = ViewModelAdapter(this, createViewModels())
    }
}
