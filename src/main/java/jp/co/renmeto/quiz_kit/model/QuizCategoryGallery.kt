/*
 * Shows a category as a gallery entry whose scores are read live from the category, as the comment
 * below notes. Question counts report zero, and random picks delegate to the category.
 */
package jp.co.renmeto.quiz_kit.model

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question

class QuizCategoryGallery(val quizCategory: QuizCategory, val enabled: Boolean) :
    StudyObject("", quizCategory.description, quizCategory.description, R.drawable.qk_challenge_list_gallery) {
    override val intentSerialIDName = ""
    override val logName: String get() = "quiz_category_galleries"
    /**
     * Score values are read from the category each time, so they follow its progress.
     */
    override val score get() = quizCategory.score
    override val maxScore get() = quizCategory.maxScore
    override val challengedQuestionsCount = 0
    override val clearedQuestionsCount = 0
    override val questionsCount = 0
    override fun reset() {}
    /**
     * Returns whatever the category picks and may be null.
     */
    override fun questionAtRandom(): Question? = quizCategory.questionAtRandom()
}
