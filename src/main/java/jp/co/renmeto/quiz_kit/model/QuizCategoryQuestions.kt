package jp.co.renmeto.quiz_kit.model

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.KanjiKakiQuestion
import jp.co.renmeto.quiz_kit.model.question.KanjiMode
import jp.co.renmeto.quiz_kit.model.question.MCOQuestion
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.ShikakuBokiBalanceSheetQuestion
import jp.co.renmeto.quiz_kit.model.question.YojijyukugoQuestion

/**
 * The questions of one category, read from the raw CSV named in category column 5.
 */
class QuizCategoryQuestions(val loadedQuestions: List<Question>) {
    companion object {
        fun createQuizCategoryQuestions(context: Context, quizCategory: QuizCategory, source: String): QuizCategoryQuestions =
            QuizCategoryQuestions(ModelLoader.readRows(context, source).map { questionFor(quizCategory, it) })

        /**
         * The Question class of a row follows the category: kanji mode (column 10) Kaki and
         * Yojijyukugo rows carry readings and strokes; for the challenge builder (column 6)
         * MCBalanceSheet and ShikakuBokiBalanceSheet rows have the fixed balance-sheet choices and
         * other Shikaku rows keep their choice order.
         */
        private fun questionFor(quizCategory: QuizCategory, row: Array<String>): Question {
            // A builder class named XQuestionChallengeActivityBuilder gives X; renaming a builder
            // class changes which Question class its rows get.
            val builder = quizCategory.challengeActivityBuilder.javaClass.simpleName.removeSuffix("QuestionChallengeActivityBuilder")
            // Order matters: kanji mode wins over the builder, and BalanceSheet is tested before
            // Shikaku so ShikakuBokiBalanceSheet rows do not become MCOQuestion.
            return when {
                quizCategory.kanjiMode == KanjiMode.KAKI -> KanjiKakiQuestion(quizCategory, row)
                quizCategory.kanjiMode == KanjiMode.YOJIJYUKUGO -> YojijyukugoQuestion(quizCategory, row)
                builder.endsWith("BalanceSheet") -> ShikakuBokiBalanceSheetQuestion(quizCategory, row)
                builder.startsWith("Shikaku") -> MCOQuestion(quizCategory, row)
                else -> Question(quizCategory, row)
            }
        }
    }

    val questionsCount: Int get() = loadedQuestions.size
    var clearedQuestionsCount: Int = 0
        private set
    var challengedQuestionsCount: Int = 0
        private set

    init {
        // Counts the flags as loaded; progress set on the questions later needs another
        // updateStatus.
        updateStatus()
    }

    /** Recounts cleared and challenged questions after a challenge or a reset changed them. */
    fun updateStatus() {
        clearedQuestionsCount = loadedQuestions.count { it.isCleared }
        challengedQuestionsCount = loadedQuestions.count { it.isChallenged }
    }

    /**
     * Throws NoSuchElementException when the category has no questions.
     */
    fun random(): Question = loadedQuestions.random()

    fun reset() {
        loadedQuestions.forEach { it.reset() }
        updateStatus()
    }

    val hasAnswerExplanation: Boolean get() = loadedQuestions.any { it.answerExplanation.isNotBlank() }
    val hasSoundPath: Boolean get() = loadedQuestions.any { it.hasSound }

    /** True when every question has two choices (read both as a property and as a call). */
    val is2Taku: Boolean @JvmName("is2TakuValue") get() = loadedQuestions.isNotEmpty() && loadedQuestions.all { it.is2Taku }
    /**
     * An empty category is neither 2-taku nor maru-batsu.
     */
    val isMaruBatsu: Boolean @JvmName("isMaruBatsuValue") get() = loadedQuestions.isNotEmpty() && loadedQuestions.all { it.isMaruBatsu() }
    /**
     * The getters are renamed because a property starting with "is" gets a JVM getter of its own
     * name, which would clash with these functions.
     */
    fun is2Taku(): Boolean = is2Taku
    fun isMaruBatsu(): Boolean = isMaruBatsu
}
