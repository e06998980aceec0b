/*
 * Shows all questions of one quiz category as a grid of square text cells, each showing the
 * question's answer. Tapping a cell starts that question through QuestionStartAction. prepare()
 * reads the category from the Intent, and the page parameter, style, title and grid contents all
 * come from it. QuestionAdapter reads counts and items through the GalleryDataSource interface.
 * QuestionCellFactory reads its dimensions once and gives every cell the same LayoutParams.
 */
package jp.co.renmeto.quiz_kit.gallery.kanji_kaki

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.CommonActivity
import jp.co.renmeto.quiz_kit.activity.QuestionStartAction
import jp.co.renmeto.quiz_kit.model.GalleryDataSource
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.QuizCategoryQuestionsGalleryDataSource
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.style.QKStyle
import config.AppConfigHolder
import intents.CategoryIntents

class GalleryKanjiKakiQuestionsActivity : CommonActivity() {

    override fun getLayoutResId(): Int =
        R.layout.qk_gallery_kanji_kaki_questions

    /**
     * Set in prepare(). getPageParam, getStyle and onCreate all read it, so reading it before
     * prepare() runs throws UninitializedPropertyAccessException.
     */
    lateinit var quizCategory: QuizCategory

    override fun getPageName(): String {
        return "gallery/quiz_categories"
    }

    override fun shouldShowFooterAd(): Boolean {
        return true
    }

    override fun getPageParam(): String {
        return quizCategory.id
    }

    override fun getStyle(): QKStyle? {
        return quizCategory.qkStyle
    }

    override fun prepare() {
        quizCategory = CategoryIntents.getQuizCategory(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = quizCategory.description

        // Wraps the category's question list so the adapter can index questions by grid position.
        val dataSource = QuizCategoryQuestionsGalleryDataSource(quizCategory.questions, null)
        val gridView = findViewById<GridView>(R.id.qk_study_cells)
        gridView.adapter = QuestionAdapter(this, dataSource)
    }

    // Adapter
    class QuestionCellFactory(context: Context) {
        /**
         * One LayoutParams instance is shared by every cell, so all cells get the same size.
         */
        private val cellLayoutParams: AbsListView.LayoutParams
        private val cellWidth: Int
        private val textSize: Int

        init {
            this.cellWidth = context.resources.getDimensionPixelSize(R.dimen.qk_gallery_kanji_kaki_question_cell_layout_width)
            this.textSize = context.resources.getDimensionPixelSize(R.dimen.qk_gallery_kanji_kaki_question_cell_textSize)
            // The same pixel value is used for width and height, which makes each cell square.
            this.cellLayoutParams = AbsListView.LayoutParams(cellWidth, cellWidth)
        }

        fun createCellView(parent: ViewGroup): View {
            val cellView = TextView(parent.context)

            cellView.layoutParams = cellLayoutParams
            cellView.setBackgroundResource(R.drawable.qk_gallery_question_cell_background)
            cellView.setTextColor(Color.BLACK)
            // The size is already in pixels from getDimensionPixelSize, so it is applied as PX to
            // avoid scaling it a second time as sp.
            cellView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            cellView.gravity = Gravity.CENTER

            // The TextView's default typeface is replaced only when the app config provides a
            // challenge typeface.
            if (AppConfigHolder.challengeTextTypeFace != null) {
                cellView.typeface = AppConfigHolder.challengeTextTypeFace
            }

            return cellView
        }

        fun bindQuestion(v: View, question: Question) {
            // This cast holds because createCellView builds every cell as a TextView.
            val textView = v as TextView

            textView.text = question.answer
        }
    }

    inner class QuestionAdapter(context: Context, private val dataSource: GalleryDataSource) : BaseAdapter() {
        private var cellFactory: QuestionCellFactory

        init {
            this.cellFactory = QuestionCellFactory(context)
        }

        /**
         * The grid shows exactly questionsCount cells, and getView looks each one up by its
         * position in the data source.
         */
        override fun getCount(): Int {
            return dataSource.questionsCount
        }

        override fun getItem(position: Int): Any? {
            return dataSource.get(position)
        }

        /**
         * Returns 0 for every position, so item ids do not tell rows apart.
         */
        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Requires every item in the data source to be a Question, or this cast throws
            // ClassCastException.
            val question = getItem(position) as Question

            var view = convertView

            if (view == null) {
                view = cellFactory.createCellView(parent)
            }

            cellFactory.bindQuestion(view, question)

            val activity = this@GalleryKanjiKakiQuestionsActivity

            // Re-registered on every bind so a recycled cell starts the question it currently
            // shows.
            view.setOnClickListener { v -> openQuestion(question, activity, v) }

            return view
        }

        private fun openQuestion(question: Question, activity: GalleryKanjiKakiQuestionsActivity, v: View) {
            // Uses the question's own quizCategory rather than the activity's field.
            val action = QuestionStartAction(question.quizCategory, question)
            action.start(activity)
        }
    }

}
