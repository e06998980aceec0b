package jp.co.renmeto.quiz_kit.model

import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.style.QKStyle

/**
 * Anything the study screens list: the app model, subject groups, subjects, quiz categories and
 * quizzes. The id defaults to the name (e.g. "<categoryId>_bookmarks").
 */
abstract class StudyObject(
    open val name: String,
    private val _shortName: String,
    private val _description: String,
    val imageResID: Int,
    val id: String = name
) {
    open val shortName: String get() = _shortName
    val description: String get() = _description
    /**
     * An image resource id of 0 means no image.
     */
    val hasImage: Boolean get() = imageResID != 0
    /**
     * Null until set. Subject sets it on each category right after building that category.
     */
    open var qkStyle: QKStyle? = null

    /** The intent extra name under which the id is handed to the next screen. */
    abstract val intentSerialIDName: String
    abstract val logName: String

    abstract val score: Int
    abstract val maxScore: Int
    abstract val challengedQuestionsCount: Int
    abstract val clearedQuestionsCount: Int
    abstract val questionsCount: Int
    /**
     * A subclass may override this instead of deriving it from questionsCount -
     * clearedQuestionsCount.
     */
    open val unclearedQuestionsCount: Int get() = questionsCount - clearedQuestionsCount

    /** Every question cleared (an object with no questions is never cleared). */
    val isCleared: Boolean get() = questionsCount > 0 && clearedQuestionsCount >= questionsCount

    abstract fun reset()

    /** Throws when there is no question to draw from. */
    abstract fun questionAtRandom(): Question?
}
