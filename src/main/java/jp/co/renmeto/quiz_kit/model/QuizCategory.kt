/*
 * Builds one quiz category from a CSV row and wires together its questions, quizzes, bookmarks,
 * gallery, award certificate and saved parameters. Columns 0–4 feed the base StudyObject, and the
 * later columns choose the challenge builder, study content, timing, question and kanji modes,
 * ordering, gallery flag and per-question score. Property initializers run from top to bottom, and
 * several of them pass `this` to other objects. Changing their order can therefore hand out a
 * half-built category. Scores are computed each time from the question set, while params persist
 * separately through Java serialization to a private file.
 */
package jp.co.renmeto.quiz_kit.model

import android.content.Context

import java.io.ObjectInputStream
import java.io.ObjectOutputStream

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.builder.ChallengeActivityBuilderInterface
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.QuizCategorySurvival
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import jp.co.renmeto.quiz_kit.model.question.KanjiMode
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.study.content.builder.StudyContentManager
import jp.co.renmeto.quiz_kit.style.QKStyle

import text.valueAt

import config.AppConfigHolder

class QuizCategory(
    context: Context, val subject: Subject, csvArray: Array<String>
) : StudyObject(
    name = csvArray.valueAt(0),
    _shortName = csvArray.valueAt(1),
    _description = csvArray.valueAt(2),
    imageResID = imageResIDFromImageName(context, csvArray.valueAt(3)),
    id = csvArray.valueAt(4)
) {
    /**
     * The class name is "<package resource>.<name>QuestionChallengeActivityBuilder", where <name>
     * is the style's mapping for column 6, or column 6 itself when that mapping is blank. For
     * example, "Choice" with a blank mapping gives "<pkg>.ChoiceQuestionChallengeActivityBuilder".
     * A missing class or a missing no-arg constructor throws during construction.
     */
    val challengeActivityBuilder: ChallengeActivityBuilderInterface = Class.forName(
        String.format("%s.%sQuestionChallengeActivityBuilder",
            context.getString(R.string.qk_challenge_activity_builder_class_package_name),
            (AppConfigHolder.style.getChallengeBuilderClass(csvArray.valueAt(6))).ifBlank {csvArray.valueAt(6)})
    ).getDeclaredConstructor().newInstance() as ChallengeActivityBuilderInterface

    val isDaimon: Boolean = challengeActivityBuilder.isDaimon
    val isBookmarksEnabled: Boolean = challengeActivityBuilder.isBookmarksQuizEnabled
    val isSpecialQuizEnabled: Boolean = challengeActivityBuilder.isSpecialQuizEnabled

    /**
     * Column 7 holds "&"-separated specs, and a blank value gives no managers.
     */
    var studyContentManagers: List<StudyContentManager> =
        makeStudyContentManagersFrom(csvArray.valueAt(7))

    /**
     * A non-numeric or empty column gives 0.
     */
    var challengeTime: Int = csvArray.valueAt(8).toIntOrNull() ?: 0
    var questionType: QuestionType = QuestionType.createFromCSVString(csvArray.valueAt(9))
    var kanjiMode: KanjiMode = KanjiMode.createFromCSVString(csvArray.valueAt(10))
    var isChallengeQuestionsOrdered: Boolean = csvArray.valueAt(11).toBoolean()

    val questionScore: Int = csvArray.valueAt(14).toIntOrNull() ?: 0

    /**
     * Receives `this` while quizzes, bookmarks, params and gallery are still uninitialized.
     */
    val questions: QuizCategoryQuestions =
        QuizCategoryQuestions.createQuizCategoryQuestions(context, this, csvArray.valueAt(5))
    val quizzes: QuizCategoryQuizzes = QuizCategoryQuizzes.createQuizCategoryQuizzes(context, this)
    var survival: QuizCategorySurvival = QuizCategorySurvival()

    /**
     * Must stay after questionScore and questions, because the bookmarks constructor reads score
     * and maxScore once.
     */
    val bookmarks = QuizCategoryBookmarks(context, this)
    override val intentSerialIDName = "jp.co.renmeto.quiz_kit.quiz_category_id"

    /**
     * Carries the category and the exception raised while setting it up. The base Exception gets
     * no message or cause, so callers read both fields.
     */
    class QuizCategoryInitializationExeception(
        var quizCategory: QuizCategory, var exception: Exception
    ) : Exception()

    /**
     * Resets quizzes first, then questions. Params and survival are left as they are.
     */
    override fun reset() {
        quizzes.reset()
        questions.reset()
    }

    val params: QuizCategoryParams = loadQuizCategoryParams(context)
    /**
     * Propagates every style change to the gallery so both render alike.
     */
    override var qkStyle: QKStyle?
        get() = super.qkStyle
        set(value) {
            super.qkStyle = value
            gallery.qkStyle = value
        }
    /**
     * For example, 7 cleared questions worth 10 points each score 70, and 12 questions give a
     * maxScore of 120.
     */
    override val score: Int
        get() = clearedQuestionsCount * questionScore
    override val questionsCount: Int
        get() = questions.questionsCount
    override val logName: String get() = "quiz_categories"

    override val maxScore: Int get() = questionsCount * questionScore
    override val clearedQuestionsCount
        get() = questions.clearedQuestionsCount
    override val unclearedQuestionsCount
        get() = questionsCount - clearedQuestionsCount
    override val challengedQuestionsCount
        get() = questions.challengedQuestionsCount

    override fun questionAtRandom(): Question = questions.random()

    /**
     * Linear search over the loaded questions, returning null when no id matches.
     */
    fun findQuestionByID(ID: String): Question? = questions.loadedQuestions.find { it.id == ID }

    /**
     * Reads "<id>_params.dat". Any failure, such as a missing file or an incompatible class,
     * yields fresh default params. Either way, the result is pointed back at this category.
     */
    private fun loadQuizCategoryParams(context: Context): QuizCategoryParams =
        try {
            ObjectInputStream(context.openFileInput("${id}_params.dat"))
                .use {
                    (it.readObject() as QuizCategoryParams)
                }
        } catch (e: Exception) {
            null
        }.run {
            (this ?: QuizCategoryParams()).also {
                it.quizCategory = this@QuizCategory
            }
        }

    fun updateStatus() {
        questions.updateStatus()
    }

    val gallery = QuizCategoryGallery(this, csvArray.valueAt(12).toBoolean())

    val awardCertifiacate: AwardCertificate = AppConfigHolder.applicationInformation()
        .appType.makeQuizCategoryAwardCertificate(this)

    /**
     * Overwrites the same file that loadQuizCategoryParams reads. I/O errors are not caught here.
     */
    fun saveQuizCategoryParams(context: Context) {
        ObjectOutputStream(context.openFileOutput("${id}_params.dat", Context.MODE_PRIVATE)).use {
            it.writeObject(params)
        }
    }

    companion object {
        /**
         * For example, "a&b" gives two managers built from "a" and "b".
         */
        private fun makeStudyContentManagersFrom(str: String): List<StudyContentManager> =
            if (str.isBlank()) {
                listOf()
            } else {
                str.split("&").map { s ->
                    StudyContentManager.makeStudyContentManagersFrom(s)
                }
            }
    }
}
