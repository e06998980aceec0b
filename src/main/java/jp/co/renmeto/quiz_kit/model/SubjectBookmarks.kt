package jp.co.renmeto.quiz_kit.model

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * The bookmarked questions of all of a subject's categories (the subject screen's bookmark cell);
 * its quiz belongs to the subject's first category.
 */
class SubjectBookmarks(context: Context, val subject: Subject) : QuizCategoryBookmarks(context, subject.firstQuizCategory) {
    /**
     * Recomputed on every read, so bookmarks changed in any category show up at once. The order
     * follows the categories.
     */
    override val questions: List<Question>
        get() = subject.quizCategories.flatMap { it.bookmarks.questions }
}
