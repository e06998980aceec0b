/*
 * Builds one quiz question from a CSV row. Property initializers run first, then the init block,
 * each reading fixed column indices into read-only fields. Sound columns lose a ".m4a" suffix, and
 * a blank description-answer column falls back to the description. The mutable flags and the
 * owning quiz are set by callers after construction. Answer checks call getNormalizedAnswer and
 * the choice helpers read the choices getter, so subclasses that override those two change
 * answerForString, isAnswerContainString, is2Taku, isMaruBatsu and getMaxChoicesCount with them.
 */
package jp.co.renmeto.quiz_kit.model.question

import java.util.regex.Pattern

import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory

import util.TextUtils

import config.AppConfigHolder

/**
 * Columns 0 to 6 are indexed directly, so a row with fewer than seven entries throws
 * ArrayIndexOutOfBoundsException; later columns are read through TextUtils.
 */
open class Question (val quizCategory: QuizCategory, csvArray: Array<String>) {
    var quiz: Quiz? = null
    var isChallenged = false
    var isCleared = false
    var isBookmarked = false

    // From CSV (required)
    val id: String
    val quizID: String

    // From CSV
    val description: String
    val description2: String
    val imagePath: String
    val soundPath: String
    val answer: String
    /**
     * Reads ten columns starting at 7, so 7 through 16, which is why choice image paths begin at
     * 17. This initializer runs before the init block. Because the property is open, code here
     * reads it through the getter and sees a subclass's list.
     */
    open val choices: List<String> = TextUtils.getStrings(csvArray, CSV_CHOICES_COL, 10)
    val choiceImagePaths: List<String>
    val answerExplanation: String
    val answerImagePath: String
    val answerSoundPath: String
    val hintDescription: String
    val hintImagePath: String
    val hintSoundPath: String
    val extraDescription: String
    val extraImagePath: String
    val extraSoundPath: String
    val descriptionAnswer: String
    val choiceAnswers: List<String>
    
    // App standard
    val playerTitle: String
    val playerTitleSoundPath: String
    val playerSubtitle: String
    val playerSubtitleSoundPath: String

    companion object {
        const val MARUBATSU_CHOICE_MARU = "○"
        const val MARUBATSU_CHOICE_BATSU = "×"

        /**
         * Columns 0 to 6 are single values, then two blocks of ten (choices 7–16, choice image
         * paths 17–26), then single values 27–36, and ten choice answers from 37 (37–46).
         */
        const val CSV_ID_COL = 0 // Required
        const val CSV_QUIZ_ID_COL = 1 // Required
        const val CSV_DESCRIPTION_COL = 2 // Required
        const val CSV_DESCRIPTION2_COL = 3
        const val CSV_IMAGE_PATH_COL = 4
        const val CSV_SOUND_PATH_COL = 5
        const val CSV_ANSWER_COL = 6

        const val CSV_CHOICES_COL = 7

        const val CSV_CHOICE_IMAGE_PATHS_COL = 17

        const val CSV_ANSWER_EXPLANATION_COL = 27
        const val CSV_ANSWER_IMAGE_PATH_COL = 28
        const val CSV_ANSWER_SOUND_PATH_COL = 29
        const val CSV_HINT_DESCRIPTION_COL = 30
        const val CSV_HINT_IMAGE_PATH_COL = 31
        const val CSV_HINT_SOUND_PATH_COL = 32
        const val CSV_EXTRA_DESCRIPTION_COL = 33
        const val CSV_EXTRA_IMAGE_PATH_COL = 34
        const val CSV_EXTRA_SOUND_PATH_COL = 35
        const val CSV_DESCRIPTION_ANSWER_COL = 36 // 問題文の答え。クイズタイトル(playerTitle)と異なる場合もあり
        const val CSV_CHOICE_ANSWERS_COL = 37

        fun isChoiceMaru (target: String) = target == MARUBATSU_CHOICE_MARU

        fun isChoiceBatsu (target: String) = target == MARUBATSU_CHOICE_BATSU

        /**
         * Ten entries, one MARU followed by nine BATSU. It is one list shared by every instance
         * whose class does not override getAnswerKinds.
         */
        val SHARED_ANSWER_KINDS =
            listOf(
                AnswerKind.MARU,
                AnswerKind.BATSU,
                AnswerKind.BATSU,
                AnswerKind.BATSU,
                AnswerKind.BATSU,
                AnswerKind.BATSU,
                AnswerKind.BATSU,
                AnswerKind.BATSU,
                AnswerKind.BATSU,
                AnswerKind.BATSU
            )
    }

    init {
        id = csvArray[CSV_ID_COL]
        quizID = csvArray[CSV_QUIZ_ID_COL]
        description         = csvArray[CSV_DESCRIPTION_COL]
        description2        = csvArray[CSV_DESCRIPTION2_COL]
        imagePath           = csvArray[CSV_IMAGE_PATH_COL]
        soundPath           = removeSoundPathExtension(csvArray[CSV_SOUND_PATH_COL])
        answer              = csvArray[CSV_ANSWER_COL]
        choiceImagePaths    = TextUtils.getStrings(csvArray, CSV_CHOICE_IMAGE_PATHS_COL, 10)
        answerExplanation   = TextUtils.getString(csvArray, CSV_ANSWER_EXPLANATION_COL)
        answerImagePath     = TextUtils.getString(csvArray, CSV_ANSWER_IMAGE_PATH_COL)
        answerSoundPath     = removeSoundPathExtension(TextUtils.getString(csvArray, CSV_ANSWER_SOUND_PATH_COL))
        hintDescription     = TextUtils.getString(csvArray, CSV_HINT_DESCRIPTION_COL)
        hintImagePath       = TextUtils.getString(csvArray, CSV_HINT_IMAGE_PATH_COL)
        hintSoundPath       = removeSoundPathExtension(TextUtils.getString(csvArray, CSV_HINT_SOUND_PATH_COL))
        extraDescription    = TextUtils.getString(csvArray, CSV_EXTRA_DESCRIPTION_COL)
        extraImagePath      = TextUtils.getString(csvArray, CSV_EXTRA_IMAGE_PATH_COL)
        extraSoundPath      = removeSoundPathExtension(TextUtils.getString(csvArray, CSV_EXTRA_SOUND_PATH_COL))
        // isBlank treats whitespace-only as empty, so a column 36 holding only spaces also falls
        // back to description.
        descriptionAnswer   = if (!TextUtils.getString(csvArray, CSV_DESCRIPTION_ANSWER_COL).isBlank()) TextUtils.getString(csvArray, CSV_DESCRIPTION_ANSWER_COL) else description
        choiceAnswers       = TextUtils.getStrings(csvArray, CSV_CHOICE_ANSWERS_COL, 10)

        // These copy values assigned above, so they must stay after answer, answerSoundPath,
        // description and soundPath.
        playerTitle             = answer
        playerTitleSoundPath    = answerSoundPath
        playerSubtitle          = description
        playerSubtitleSoundPath = soundPath
    }

    // MARK: Private
    private fun removeSoundPathExtension (originalSoundPath: String): String {
        // replace drops every ".m4a" in the string, not only the trailing one: "voice/q1.m4a"
        // becomes "voice/q1", "a.m4a_b.m4a" becomes "a_b", and "q1.mp3" is returned unchanged.
        return if (originalSoundPath.endsWith(".m4a")) {
            originalSoundPath.replace(".m4a", "")
        } else{
            originalSoundPath
        }
    }

    // MARK: Public
    open fun answerForString (string: String): AnswerKind {
        // Exact, case-sensitive equality; any difference, including trailing spaces, gives BATSU.
        return if (getNormalizedAnswer() == string) AnswerKind.MARU else AnswerKind.BATSU
    }

    open fun getCandidateStrings(): List<String> {
        // Splits every choice into single chars in order, e.g. ["ab", "c"] becomes ["a", "b",
        // "c"]. Splitting is per UTF-16 char, so a surrogate pair becomes two entries.
        return choices.map { s ->
            s.toCharArray().map { c ->
                c.toString()
            }
        }.flatten()
    }

    open fun buildAnswer(userInputs: List<CharSequence>) : String{
        // Joins with no separator, e.g. ["東", "京"] gives "東京".
        return userInputs.joinToString("")
    }

    open fun isRandomChoices(): Boolean{return true}

    val choiceAnswersString: String
        get() = choiceAnswers.joinToString(",")
    val deepLinkURL: String
        get() {
            // The app's bundle ID is used as the URL scheme, followed by the current user's id,
            // the category id and this question's id as path segments.
            val scheme = AppConfigHolder.bundleID
            val userID = AppConfigHolder.currentUser.id
            return "${scheme}://${userID}/quiz_categories/${quizCategory.id}/questions/${id}"
        }

    open fun getAnswerKinds(): List<AnswerKind> {
        return SHARED_ANSWER_KINDS
    }

    fun getIndexOnQuiz(): Int {
        // Returns -1 when no quiz is attached, when the quiz has no question list, or when this
        // question is not in it (indexOf's own -1).
        val quiz = this.quiz ?: return -1
        val questions = quiz.questions ?: return -1
        return questions.indexOf(this)
    }
    // 正解が「×」のとき、「×」を選ぶのが正解(MARU)となる
    fun getMarubatsuBatsuAnswer(): AnswerKind {
        return if (isChoiceBatsu(answer)) AnswerKind.MARU else AnswerKind.BATSU
    }
    fun getMarubatsuMaruAnswer(): AnswerKind {
        // MARU only when the answer is exactly "○".
        return if (isChoiceMaru(answer)) AnswerKind.MARU else AnswerKind.BATSU
    }
    fun getMaxChoicesCount(): Int{
        // The larger of the two list sizes, e.g. 4 text choices and 6 image paths give 6.
        return choices.size.coerceAtLeast(choiceImagePaths.size)
    }
    open fun getNormalizedAnswer(): String {
        return answer
    }
    fun getQuestionResultSoundPath(): String {
        // Prefers the question's own sound and otherwise uses the answer sound, which may also be
        // blank; hasQuestionResultSound checks whether either exists.
        return if (hasSound) soundPath else answerSoundPath
    }
    fun getSeigoAnswer(): String {
        // Any answer other than "○", including "×" or a word, yields "誤".
        return if (Question.isChoiceMaru(answer)) "正" else "誤"
    }
    fun getTitle(): String {
        return description
    }
    val is2Taku: Boolean
        get() = choices.size == 2
    fun isAnswerContainString(string: String): Boolean {
        // Prefix test on the normalized answer; an empty string always matches.
        return getNormalizedAnswer().startsWith(string)
    }
    fun isMaruBatsu(): Boolean {
        // Needs exactly two choices in the order ○ then ×; the reversed order returns false.
        return is2Taku && isChoiceMaru(choices[0]) && isChoiceBatsu(choices[1])
    }
    fun isOpen(): Boolean {
        return isCleared
    }
    open val hasAnswerContents: Boolean
        get() = answerExplanation.isNotBlank() || answerImagePath.isNotBlank()
    val hasAnswerSound: Boolean
        get() = answerSoundPath.isNotBlank()
    val hasExtraSound: Boolean
        get() = extraSoundPath.isNotBlank()
    val hasQuestionResultSound: Boolean
        get() = hasSound || hasAnswerSound
    val hasSound: Boolean
        get() = soundPath.isNotBlank()

    fun normalizedPlayerSubtitle(): String {
        // Greedy ".+" removes everything from the first <small> to the last </small>:
        // "A<small>x</small>B<small>y</small>" becomes "AB". "." does not cross line breaks, and
        // the newlines are only removed afterwards, so tags on different lines are left in place.
        var subtitle = Pattern.compile("\\<small\\>.+\\</small\\>").matcher(playerSubtitle).replaceAll("")
        // "\r\n" and "\n\r" are removed before lone "\n" so each pair goes as a unit.
        subtitle = subtitle.replace("\r\n", "")
        subtitle = subtitle.replace("\n\r", "")
        subtitle = subtitle.replace("\n", "")
        return subtitle
    }

    /**
     * The bookmark is cleared through the category's bookmark store.
     */
    fun reset() {
        isCleared     = false
        isChallenged  = false
        quizCategory.bookmarks.setIsBookmarked(this, false)
    }

    // 「科目名 (分野名) クイズ名」を返す。クイズ未設定時は分野名のみ
    open fun buildQuestionCategoryString (): String {
        val quiz = this.quiz
        if (quiz != null) {
            // With subject "S" and category "C", quiz "C-1" gives "S C-1", while quiz "Q" gives "S
            // C Q".
            return if (quiz.name.contains(this.quizCategory.name)) { // 「時系列シリーズ」など、クイズ（章）名で分類名を包含しているパターン
                "${this.quizCategory.subject.name} ${quiz.name}"
            } else { // 「簿記」など、クイズ（章）名からは分野名が分からないパターン
                "${this.quizCategory.subject.name} ${this.quizCategory.name} ${quiz.name}"
            }
        }

        return this.quizCategory.name
    }
}
