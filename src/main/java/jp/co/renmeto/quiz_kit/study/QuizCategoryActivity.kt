/*
 * Shows the quizzes of one category, taken from the launching intent, as a grid of cells built by
 * the subclass's createQuizItem. loadStudyObject must run before getCategoryId, getStyle,
 * createViewModels or the title step in onCreate, because quizCategory is lateinit and throws
 * until it is set.
 */
package jp.co.renmeto.quiz_kit.study

import android.os.Bundle

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.style.QKStyle
import config.AppConfigHolder
import intents.CategoryIntents
import cells.CellViewModel

abstract class QuizCategoryActivity : GridQKViewModelListActivity() {
    abstract fun createQuizItem(quiz: Quiz): CellViewModel

    override fun getListKey(): String = "quiz_categories"
    override fun getCategoryId(): String? = quizCategory.id
    override fun isCategoryView(): Boolean = true
    override fun getStyle(): QKStyle? = quizCategory.qkStyle

    private lateinit var quizCategory: QuizCategory

    /**
     * Read once, when the activity object is constructed.
     */
    private val subjectless = !AppConfigHolder.hasStudySubject

    override fun loadStudyObject() {
        quizCategory = CategoryIntents.getQuizCategory(intent)
    }

    override fun getLayoutResId(): Int = R.layout.qk_grid

    override fun isSubjectless(): Boolean {
        return subjectless
    }

    protected fun getQuizCategory(): QuizCategory {
        return quizCategory
    }

    override fun createViewModels(): List<CellViewModel> {
        val vms = mutableListOf<CellViewModel>()
        // One cell per loaded quiz, in list order; an empty list gives an empty grid.
        for (quiz in getQuizCategory().quizzes.loadedQuizzes) {
            vms.add(createQuizItem(quiz))
        }
        return vms
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a study subject the title is the app name; otherwise it is the category name.
        title = if (isSubjectless()) {
            getString(R.string.qk_app_name)
        } else {
            getQuizCategory().name
        }
    }

}
