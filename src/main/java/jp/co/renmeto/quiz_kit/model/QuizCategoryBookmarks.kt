/*
 * Presents a category's bookmarked questions as a StudyObject of their own. The list is rebuilt
 * lazily: setIsBookmarked marks it stale, and the next read of questions filters the category's
 * loaded questions again. A flag set directly on a Question does not mark the cache stale.
 */
package jp.co.renmeto.quiz_kit.model

import android.content.Context

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question

import app.util.AppUtils

open class QuizCategoryBookmarks(context: Context, val quizCategory: QuizCategory)
    : StudyObject(name = "${quizCategory.id}_bookmarks", _shortName = "", _description = "", imageResID = 0) {
    override fun reset() {}
    val cachedQestions = mutableListOf<Question>()
    val nameSeed = context.getString(R.string.qk_feature_bookmarks_title)
    val shortNameSeed = context.getString(R.string.qk_feature_bookmarks_title_br)
    val quizName = context.getString(R.string.qk_feature_bookmarks)

    /**
     * Starts true so the first read fills the cache.
     */
    var isUpdated = true
    open val questions: List<Question>
        get() {
            if (isUpdated) {
                cachedQestions.clear()
                cachedQestions.addAll(quizCategory.questions.loadedQuestions.filter { it.isBookmarked })
                isUpdated = false
            }
            return cachedQestions
        }

    fun setIsBookmarked(question: Question, isBookmarked: Boolean) {
        question.isBookmarked = isBookmarked
        isUpdated = true
    }

    fun toggleIsBookmarked(question: Question) = setIsBookmarked(question, !question.isBookmarked)

    override val intentSerialIDName = ""
    /**
     * Score and maxScore are copied from the category once, at construction, and do not follow
     * later progress.
     */
    override val score = quizCategory.score
    override val maxScore = quizCategory.maxScore
    override val challengedQuestionsCount: Int
        get() = 0
    override val clearedQuestionsCount: Int
        get() = 0
    /**
     * The count comes from questions, so reading the name can refresh the cache.
     */
    override val name: String get() = String.format(nameSeed, questionsCount)
    override val shortName: String get() = String.format(shortNameSeed, questionsCount)
    override val questionsCount get() = questions.count()
    override val logName: String get() = "quiz_category_bookmarks"

    /**
     * Returns null when nothing is bookmarked.
     */
    override fun questionAtRandom(): Question? = questions.randomOrNull(AppUtils.getRandom())

    /**
     * Each call builds a new quiz from the bookmarks as they are at that moment.
     */
    fun createQuiz(context: Context): Quiz =
        QuizCategoryBookmarksQuiz(context, this, quizName)
}
