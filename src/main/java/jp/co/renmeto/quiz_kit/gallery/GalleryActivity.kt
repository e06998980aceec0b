/*
 * Lists every quiz category of every subject in AppConfigHolder.studyApp as one flat ListView, in
 * subject order and then category order, with each row showing the category's description.
 * CategoryAdapter turns each row into a view through CellFactory. CellFactory inflates the row
 * layout and stores a CellHolder in the view's tag, and bindCell later reads that tag back.
 * Tapping a row starts GalleryKanjiKakiQuestionsActivity with the tapped category put into the
 * Intent by CategoryIntents.
 */
package jp.co.renmeto.quiz_kit.gallery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.CommonActivity
import jp.co.renmeto.quiz_kit.gallery.kanji_kaki.GalleryKanjiKakiQuestionsActivity
import jp.co.renmeto.quiz_kit.model.QuizCategory
import config.AppConfigHolder
import intents.CategoryIntents

class GalleryActivity : CommonActivity() {

    override fun getLayoutResId(): Int =
        R.layout.qk_list_simple_background

    override fun getPageName(): String {
        return "gallery"
    }

    override fun shouldShowFooterAd(): Boolean {
        return true
    }

    override fun prepare() {

    }

    override fun getPageParam(): String {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.qk_gallery)

        // Flattens the subjects in order: subjects [A: c1, c2] and [B: c3] give [c1, c2, c3]. A
        // subject with no categories adds nothing, and if no subject has any, the list is shown
        // empty.
        val cellValues = ArrayList<QuizCategory>()
        for (subject in AppConfigHolder.studyApp.subjects) {
            for (category in subject.quizCategories) {
                cellValues.add(category)
            }
        }

        val listView = findViewById<ListView>(R.id.qk_study_cells)
        // The adapter gets this activity as its Context, so rows are inflated with the activity's
        // theme.
        listView.adapter = CategoryAdapter(this, cellValues)
        listView.dividerHeight = 2
    }

    // Adapter
    class CellHolder {
        /**
         * Nullable because findViewById returns null when the row layout lacks the id; bindCell
         * then skips setting the text.
         */
        var nameView: TextView? = null
    }

    open class CellFactory(context: Context?, private val rowLayout: Int) {
        private var inflater: LayoutInflater = LayoutInflater.from(context)

        fun createCellView(parent: ViewGroup?): View {
            // attachToRoot is false because the ListView adds the row itself. Passing parent still
            // lets the row layout's own layout params apply. The cast assumes the row layout's
            // root is a ViewGroup.
            val cellView = inflater.inflate(rowLayout, parent, false) as ViewGroup
            val cellHolder = CellHolder()

            cellHolder.nameView = cellView.findViewById<TextView>(R.id.qk_gallery_quiz_category_cell_name)

            cellView.setTag(cellHolder)
            return cellView
        }

        fun bindCell(v: View?, quizCategory: QuizCategory) {
            // Reads back the CellHolder stored by createCellView, so v must be a view made by
            // createCellView.
            val cellHolder = v?.tag as CellHolder

            cellHolder.nameView?.text = quizCategory.description
        }
    }

    /**
     * ArrayAdapter's resource id is 0 because getView is overridden and builds rows through
     * CellFactory instead.
     */
    inner class CategoryAdapter(context: Context, objects: List<QuizCategory>) : ArrayAdapter<QuizCategory>(context, 0, objects) {
        private var cellFactory: CellFactory

        init {

            this.cellFactory = CellFactory(context, R.layout.qk_gallery_quiz_category_row)
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var v = convertView

            // A null convertView means there is no recycled row, so a new one is inflated;
            // otherwise the recycled row is rebound below.
            if (v == null) {
                v = cellFactory.createCellView(parent)
            }

            val quizCategory = getItem(position)
            quizCategory?.let {
                cellFactory.bindCell(v, quizCategory)
                // The listener is replaced on every bind, so a recycled row opens the category it
                // now shows, not the one it showed before.
                v!!.setOnClickListener { v -> openCategory(this, quizCategory, v) }
            }
            return v!!
        }

        private fun openCategory(adapter: CategoryAdapter, quizCategory: QuizCategory, v: View) {
            val intent = Intent(adapter.context, GalleryKanjiKakiQuestionsActivity::class.java)

            adapter.context.startActivity(CategoryIntents.putQuizCategory(intent, quizCategory))
        }
    }
}
