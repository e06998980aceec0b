package jp.co.renmeto.quiz_kit.model

import android.content.Context
import quiz.CategoryTestQuiz

/**
 * The quizzes of one category, read from the raw CSV named like the category id
 * ("quizkit_1_1"). Row columns: 0 id, 1 name, 2 short name (blank = name), 3 description,
 * 4 image name, 5 answer count (blank = the quiz's question count), 6 instruction, 7 json.
 * A quiz holds the category's questions whose column 1 is its id.
 */
class QuizCategoryQuizzes(val quizCategory: QuizCategory, val loadedQuizzes: List<Quiz>, context: Context) {
    companion object {
        fun createQuizCategoryQuizzes(context: Context, quizCategory: QuizCategory): QuizCategoryQuizzes {
            // Grouped once, so each row finds its questions by id. A question whose quizID matches
            // no row ends up in no quiz.
            val byQuiz = quizCategory.questions.loadedQuestions.groupBy { it.quizID }
            val quizzes = ModelLoader.readRows(context, quizCategory.id).map { row ->
                val id = row.getOrElse(0) { "" }
                val questions = byQuiz[id] ?: emptyList()
                Quiz(
                    quizCategory, id,
                    name = row.getOrElse(1) { "" },
                    description = row.getOrElse(3) { "" },
                    imageResID = imageResIDFromImageName(context, row.getOrElse(4) { "" }),
                    answerCount = row.getOrElse(5) { "" }.toIntOrNull() ?: questions.size,
                    json = row.getOrElse(7) { "" },
                    questions = questions,
                    shortName = row.getOrElse(2) { "" }.ifBlank { row.getOrElse(1) { "" } },
                    instruction = row.getOrElse(6) { "" }
                ).also { quiz -> questions.forEach { it.quiz = quiz } }
            }
            return QuizCategoryQuizzes(quizCategory, quizzes, context)
        }
    }

    val size: Int get() = loadedQuizzes.size
    /**
     * Throws when the CSV has no rows.
     */
    val last: Quiz get() = loadedQuizzes.last()

    /** The placeholder quiz that special cells (bookmarks, survival) carry. */
    val nullQuiz: Quiz = Quiz(quizCategory, "", "", "", 0, 0, "", emptyList())

    /** The category's test quiz: up to 10 random questions. */
    val specialQuiz: Quiz by lazy { CategoryTestQuiz(context, quizCategory) }

    /**
     * Null when the CSV has no rows.
     */
    fun random(): Quiz? = loadedQuizzes.randomOrNull()

    fun reset() {
        loadedQuizzes.forEach { it.reset() }
    }
}
