package cells

import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * The placeholder study object behind today's recommended quiz cell: it has no questions of its
 * own (the cell reads the recommended quiz when it binds).
 */
class TodaysRecommendedStudyObject private constructor() : StudyObject("todays_recommended_quiz", "", "", 0) {
    /**
     * Every score and count is zero and questionAtRandom returns null, so anything that reads
     * progress sees an empty object.
     */
    override val intentSerialIDName = ""
    override val logName: String get() = "todays_recommended_quiz"
    override val score = 0
    override val maxScore = 0
    override val challengedQuestionsCount = 0
    override val clearedQuestionsCount = 0
    override val questionsCount = 0

    override fun reset() = Unit

    override fun questionAtRandom(): Question? = null

    companion object {
        /**
         * The constructor is private, so this is the only way to get one. Each call returns a new
         * instance.
         */
        fun create(): StudyObject = TodaysRecommendedStudyObject()
    }
}
