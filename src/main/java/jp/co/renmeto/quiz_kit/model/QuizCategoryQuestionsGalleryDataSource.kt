package jp.co.renmeto.quiz_kit.model

import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * A category's questions as a gallery, starting at startQuestion (the first when null). A cleared
 * question shows MARU, a challenged one BATSU, an unchallenged one no kind.
 */
class QuizCategoryQuestionsGalleryDataSource(questions: QuizCategoryQuestions, startQuestion: Question?) : GalleryDataSource {
    private val questions = questions.loadedQuestions
    /**
     * indexOf gives -1 when startQuestion is not among the loaded questions, and coerceAtLeast(0)
     * turns that into the first question. An empty list still leaves index 0, and currentQuestion
     * needs at least one question.
     */
    private var index = startQuestion?.let { this.questions.indexOf(it) }?.coerceAtLeast(0) ?: 0

    override val qkStyle get() = currentQuestion.quizCategory.qkStyle
    override val name: String get() = currentQuestion.quizCategory.description
    override val questionsCount: Int get() = questions.size
    override fun get(index: Int): Question = questions[index]
    override val currentQuestion: Question get() = questions[index]
    override val currentAnswerKind: AnswerKind?
        get() = when {
            // Cleared is tested before challenged, so a question that is both shows MARU.
            currentQuestion.isCleared -> AnswerKind.MARU
            currentQuestion.isChallenged -> AnswerKind.BATSU
            else -> null
        }
    override val isShowAnswerKind: Boolean get() = true
    /**
     * The last valid index is size - 1. With one question, both this and hasPrevQuestion are
     * false.
     */
    override fun hasNextQuestion() = index < questions.size - 1
    override fun hasPrevQuestion() = index > 0
    /**
     * Moves past either end leave the index unchanged rather than going out of range.
     */
    override fun nextQuestion() { if (hasNextQuestion()) index++ }
    override fun prevQuestion() { if (hasPrevQuestion()) index-- }
}
