package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.QuizCategory
import util.TextUtils

/**
 * A kanji-writing question (category column 10 "Kaki"): the answer is the kanji; columns 47-51
 * after the standard question columns hold its on-reading, kun-reading, stroke count, radical and
 * compounds.
 */
open class KanjiKakiQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : Question(quizCategory, csvArray) {
    /**
     * These are absolute CSV column indexes, read through TextUtils.getString like the standard
     * columns.
     */
    companion object {
        const val CSV_ONYOMI_COL = 47
        const val CSV_KUNYOMI_COL = 48
        const val CSV_KAKUSU_COL = 49
        const val CSV_BUSYU_COL = 50
        const val CSV_JYUKUGO_COL = 51
    }

    val onyomi: String = TextUtils.getString(csvArray, CSV_ONYOMI_COL)
    val kunyomi: String = TextUtils.getString(csvArray, CSV_KUNYOMI_COL)
    /**
     * A blank or non-numeric stroke count becomes 0 instead of failing the whole row.
     */
    val kakusu: Int = TextUtils.getString(csvArray, CSV_KAKUSU_COL).toIntOrNull() ?: 0
    val busyu: String = TextUtils.getString(csvArray, CSV_BUSYU_COL)
    val jyukugo: String = TextUtils.getString(csvArray, CSV_JYUKUGO_COL)

    /** The reading shown over the kanji: description2 (column 3) when given, else the kun-reading. */
    open fun getFurigana(): String = description2.ifBlank { kunyomi }

    /**
     * Measures whichever reading getFurigana picks, so it follows the same fallback to the
     * kun-reading.
     */
    open fun getFuriganaLength(): Int = getFurigana().length

    /** Where the furigana starts in the description, -1 when it is not in it. */
    open fun getFuriganaLocation(): Int = description.indexOf(getFurigana())
}
