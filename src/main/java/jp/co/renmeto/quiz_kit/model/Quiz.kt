package jp.co.renmeto.quiz_kit.model

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * One quiz of a category: a row of <categoryId>.csv (see QuizCategoryQuizzes) and the questions
 * whose quiz id (question column 1) is its id. A challenge asks answerCount of them.
 */
open class Quiz(
    val quizCategory: QuizCategory,
    id: String,
    name: String,
    description: String,
    imageResID: Int,
    val answerCount: Int,
    val json: String,
    val questions: List<Question>,
    shortName: String = name,
    val instruction: String = ""
) : StudyObject(name, shortName, description, imageResID, id) {

    /**
     * This form has no image and no instruction, and questionsCount becomes answerCount, not the
     * size of challengeQuestions.
     */
    constructor(
        context: Context,
        quizCategory: QuizCategory,
        id: String,
        name: String,
        shortName: String,
        description: String,
        questionsCount: Int,
        json: String,
        challengeQuestions: List<Question>
    ) : this(quizCategory, id, name, description, 0, questionsCount, json, challengeQuestions, shortName)

    /** Times the quiz was finished with a perfect score. */
    var mantenCount: Int = 0

    /** The best perfect-score time in milliseconds; 0 = none yet. */
    var recordMillTime: Long = 0L

    override val intentSerialIDName = "jp.co.renmeto.quiz_kit.quiz_id"
    override val logName: String get() = "quizzes"

    open val questionRecordable: Boolean get() = true
    open val quizRecordable: Boolean get() = true
    /**
     * Record time is shown only when the category's challenge has a time.
     */
    open val isShowRecordTimeOnChallengeResult: Boolean get() = quizCategory.challengeTime > 0
    open val hasNextButton: Boolean get() = nextQuiz() != null
    open val hasRetryAd: Boolean get() = false
    open val hasGotoTopButton: Boolean get() = false
    open val cannotChallengeMessage: Int get() = R.string.qk_quiz_cannot_challenge_message

    /**
     * -1 means not counted yet; the first read counts. After changing a question's isCleared call
     * updateStatus, or the count stays stale.
     */
    private var cachedClearedQuestionsCount = -1
    override val clearedQuestionsCount: Int
        get() {
            if (cachedClearedQuestionsCount < 0) updateStatus()
            return cachedClearedQuestionsCount
        }
    /**
     * Counted on every read, unlike the cleared count.
     */
    override val challengedQuestionsCount: Int get() = questions.count { it.isChallenged }
    override val questionsCount: Int get() = questions.size
    /**
     * Seven cleared with questionScore 10 gives 70, against a maxScore of 100 for ten questions.
     */
    override val score: Int get() = clearedQuestionsCount * quizCategory.questionScore
    override val maxScore: Int get() = questionsCount * quizCategory.questionScore

    /**
     * The questions of one challenge: all of them, shuffled unless randomOrder is false. The
     * challenge takes answerCount of them and wraps round when there are fewer.
     */
    open fun challengeQuestions(
        howManyQuiz: Int = answerCount,
        randomOrder: Boolean = !quizCategory.isChallengeQuestionsOrdered
    ): List<Question> = if (randomOrder) questions.shuffled() else questions

    /**
     * The last quiz has no next and the first no previous; both give null.
     */
    open fun nextQuiz(): Quiz? = quizCategory.quizzes.loadedQuizzes.let { it.getOrNull(it.indexOf(this) + 1) }

    open fun prevQuiz(): Quiz? = quizCategory.quizzes.loadedQuizzes.let { it.getOrNull(it.indexOf(this) - 1) }

    open fun sameQuiz(): Quiz? = this

    /** Recounts the cleared questions after a challenge changed them. */
    fun updateStatus() {
        cachedClearedQuestionsCount = questions.count { it.isCleared }
    }

    fun addMantenCount() {
        mantenCount++
    }

    /** Keeps ms when it beats the record (or there is none); true when it did. */
    fun updateRecordMillTime(ms: Long): Boolean {
        // 0 means no record yet; an equal time does not replace the record and returns false.
        if (recordMillTime != 0L && recordMillTime <= ms) return false
        recordMillTime = ms
        return true
    }

    /** "subject > category > quiz", e.g. "算数 > たし算 > クイズ1". */
    fun generatePankuzu(): String = "${quizCategory.subject.name} > ${quizCategory.name} > $name"

    override fun reset() {
        questions.forEach { it.reset() }
        mantenCount = 0
        recordMillTime = 0L
        // Runs after the questions are reset, so the cleared count drops to 0.
        updateStatus()
    }

    /**
     * random() throws NoSuchElementException for a quiz without questions; it never returns null.
     */
    override fun questionAtRandom(): Question? = questions.random()
}
