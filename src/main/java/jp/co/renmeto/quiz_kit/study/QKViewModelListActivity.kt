/*
 * Base screen that fills a list or grid with cell view models. onCreate calls setUpCells, which
 * subclasses implement by building a ViewModelAdapter from createViewModels. Each onResume plays
 * the study music, refreshes the cells and unlocks clickLocker. The adapter asks each view model
 * for its renderer, which creates and binds the row views, and passes row clicks back to the view
 * model with this activity.
 */
package jp.co.renmeto.quiz_kit.study

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.CommonActivity
import jp.co.renmeto.quiz_kit.activity.SettingsActivity
import jp.co.renmeto.quiz_kit.ad.AdaptiveListBannerView
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer
import cells.CellViewModel

abstract class QKViewModelListActivity : CommonActivity() {

    var listBannerView: AdaptiveListBannerView? = null

    var fallbackBannerView: AdaptiveListBannerView? = null

    var moreAppsBannerView: AdaptiveListBannerView? = null

    /**
     * Passed to the cells that subclasses create, and unlocked on every resume.
     */
    val clickLocker: ClickLocker = ClickLocker()

    protected abstract fun createViewModels(): List<CellViewModel>

    protected abstract fun setUpCells()

    protected abstract fun refreshCells()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setUpCells()
    }

    override fun onResume() {
        super.onResume()

        SoundManager.instance.playStudyBGM(applicationContext)
        // Cells are redrawn on every return to the screen, not only when first created.
        refreshCells()
        clickLocker.unlock()
    }

    // The default menu (the settings); a screen with a menu of its own shows that instead.
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.qk_settings_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.qk_menu_settings) {
            SettingsActivity.launcher.start(this)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    inner class ViewModelAdapter internal constructor(context: Context, objects: List<CellViewModel>) : BaseAdapter() {

        private val viewModels = objects
        private val renderers: MutableList<QKViewModelCellRenderer> = ArrayList(objects.size)
        private val viewTypeIndexes: MutableMap<Class<out CellViewModel>, Int> = HashMap()
        private val inflater: LayoutInflater = LayoutInflater.from(context)

        /**
         * Keeps one renderer per position, in list order, and gives each new view-model class the
         * next view-type index. For example, classes A, B, A, C give A=0, B=1, C=2 and three view
         * types.
         */
        init {
            var i = 0
            for (viewModel in objects) {
                renderers.add(viewModel.createRenderer())
                if (!viewTypeIndexes.containsKey(viewModel.javaClass)) {
                    viewTypeIndexes[viewModel.javaClass] = i
                    ++i
                }
            }
        }

        override fun getCount() = viewModels.size

        override fun getItem(position: Int) = viewModels[position]

        override fun getItemId(position: Int) = position.toLong()

        override fun getItemViewType(position: Int) = viewTypeIndexes[viewModels[position].javaClass] ?: 0

        override fun getView(position: Int, view: View?, parent: ViewGroup): View {
            val viewModel = getItem(position)
            val renderer = renderers[position]
            // Android hands back a recycled view only for the same view type, which is keyed by
            // view-model class; when none is available, this position's renderer inflates a new
            // one.
            val reusing = view ?: renderer.createView(parent, inflater)
            renderer.bindView(reusing, viewModel, position)

            val activity = this@QKViewModelListActivity
            // The listener is set again on every bind, so a recycled view calls the view model now
            // at its position.
            reusing.setOnClickListener { viewModel.onClick(activity) }

            return reusing
        }

        /**
         * An empty list still reports one view type, because the adapter needs at least one.
         */
        override fun getViewTypeCount() = viewTypeIndexes.size.coerceAtLeast(1)
    }
}
