/*
 * Wraps a snapshot of bookmarked questions as a playable quiz. The list is copied at creation, so
 * later bookmark changes do not reach it. Navigation always returns the same quiz. Results are
 * neither recorded nor timed, and the cleared and total counts report zero even though the base
 * receives the real count.
 */
package jp.co.renmeto.quiz_kit.model

import android.content.Context

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question

class QuizCategoryBookmarksQuiz(
    context: Context, val quizCategoryBookmarks: QuizCategoryBookmarks, name: String
) : Quiz (
    context = context,
    quizCategory = quizCategoryBookmarks.quizCategory,
    id = "",
    name = name,
    shortName = "",
    description = "",
    questionsCount = quizCategoryBookmarks.questionsCount,
    json = "",
    challengeQuestions = quizCategoryBookmarks.questions.toList()
) {
    override val isShowRecordTimeOnChallengeResult: Boolean = false
    override val clearedQuestionsCount: Int = 0
    override val questionRecordable: Boolean = false
    override val questionsCount: Int = 0
    override val hasNextButton: Boolean = false
    override val hasRetryAd: Boolean = true
    /**
     * Exposes the base class's questions under this name.
     */
    val challengeQuestions: List<Question> get() = questions
    override val cannotChallengeMessage = R.string.qk_feature_bookmarks_no_bookmarks_message
    override fun sameQuiz() = this
    override fun nextQuiz() = this
    override fun prevQuiz() = this
}
