package jp.co.renmeto.quiz_kit.model

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.style.QKStyle
import quiz.SubjectTestQuiz
import text.valueAt

/**
 * One subject: a row of the app CSV ("quizkit"). Columns: 0 name, 1 short name, 2 description,
 * 3 image name, 4 id (= the raw CSV of its categories, e.g. "quizkit_1"), 5 subject group name,
 * 6 passing mark score (Trial; blank = 0), 7 full name (blank = name).
 */
class Subject(context: Context, csvArray: Array<String>) : StudyObject(
    name = csvArray.valueAt(0),
    _shortName = csvArray.valueAt(1),
    _description = csvArray.valueAt(2),
    imageResID = imageResIDFromImageName(context, csvArray.valueAt(3)),
    id = csvArray.valueAt(4)
) {
    val subjectGroupName: String = csvArray.valueAt(5)
    /**
     * A blank or non-numeric passing mark becomes 0, so a finished subject passes with any score
     * of at least 0.
     */
    val passingMarkScore: Int = csvArray.valueAt(6).toIntOrNull() ?: 0
    /**
     * Falls back to name, which is already set at this point.
     */
    val fullName: String = csvArray.valueAt(7).ifBlank { name }

    /** Set when the model groups its subjects. */
    var subjectGroup: SubjectGroup? = null

    /**
     * Categories are built eagerly, one per row of the CSV named by this subject's id. Each
     * QuizCategory receives this subject before quizCategories is assigned, so it must not read
     * quizCategories while it is being constructed.
     */
    val quizCategories: List<QuizCategory> = ModelLoader.readRows(context, id).map { row ->
        QuizCategory(context, this, row).also { it.qkStyle = QKStyle.createFromQuizCategory(context, it) }
    }
    /**
     * Throws for a subject with no categories; bookmarks rely on it.
     */
    val firstQuizCategory: QuizCategory get() = quizCategories.first()
    val lastQuizCategory: QuizCategory get() = quizCategories.last()

    /** The bookmarked questions of all its categories. */
    val bookmarks: SubjectBookmarks by lazy { SubjectBookmarks(context, this) }

    /** Up to 10 random questions of the whole subject. */
    val testQuiz: Quiz by lazy { SubjectTestQuiz(context, this) }

    /**
     * A subject with no categories is not daimon.
     */
    val isDaimon: Boolean get() = quizCategories.isNotEmpty() && quizCategories.all { it.isDaimon }

    override val intentSerialIDName = "jp.co.renmeto.quiz_kit.subject_id"
    override val logName: String get() = "subjects"

    override val score: Int get() = quizCategories.sumOf { it.score }
    override val maxScore: Int get() = quizCategories.sumOf { it.maxScore }
    override val challengedQuestionsCount: Int get() = quizCategories.sumOf { it.challengedQuestionsCount }
    override val clearedQuestionsCount: Int get() = quizCategories.sumOf { it.clearedQuestionsCount }
    override val questionsCount: Int get() = quizCategories.sumOf { it.questionsCount }
    /**
     * E.g. 50 questions with 42 challenged leaves 8.
     */
    val unchallengedQuestionsCount: Int get() = questionsCount - challengedQuestionsCount

    /** Every question has been answered at least once (the Trial exam is over). */
    val isFinished: Boolean get() = questionsCount > 0 && unchallengedQuestionsCount == 0

    /** Finished with at least the passing mark. */
    val isPassed: Boolean get() = isFinished && score >= passingMarkScore

    override fun reset() = quizCategories.forEach { it.reset() }

    /**
     * Every question is equally likely, so larger categories are drawn more often.
     */
    override fun questionAtRandom(): Question? = quizCategories.flatMap { it.questions.loadedQuestions }.random()
}
