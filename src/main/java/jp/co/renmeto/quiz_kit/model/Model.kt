package jp.co.renmeto.quiz_kit.model

import android.content.Context
import jp.co.renmeto.quiz_kit.R

/**
 * The app's data: subject groups → subjects → quiz categories → quizzes → questions, read from
 * the raw CSVs named after R.string.qk_model_resource_name, plus the progress saveQuiz() keeps.
 * It is the group of all subjects.
 */
class Model(context: Context, subjects: List<Subject>) :
    SubjectGroup(context.getString(R.string.qk_app_name), subjects, id = context.getString(R.string.qk_model_resource_name)) {

    companion object {
        private const val PROGRESS_PREFERENCES = "jp.co.renmeto.quiz_kit.model.Model.progress"
        /**
         * Bit flags kept in one Int per question: cleared and bookmarked give 1 or 4 = 5.
         */
        private const val CLEARED = 1
        private const val CHALLENGED = 2
        private const val BOOKMARKED = 4

        /** Reads the subjects, their categories, quizzes and questions, then the saved progress. */
        fun load(context: Context): Model {
            val rows = ModelLoader.readRows(context, context.getString(R.string.qk_model_resource_name))
            // Progress is read only after the whole tree is built, since it walks every category,
            // quiz and question.
            return Model(context, rows.map { Subject(context, it) }).also { it.loadProgress() }
        }
    }

    private val preferences = context.applicationContext.getSharedPreferences(PROGRESS_PREFERENCES, Context.MODE_PRIVATE)

    /**
     * Subjects with the same group name form a group, in the order the groups first appear. When
     * all share one group, the model itself is their group.
     */
    val subjectGroups: List<SubjectGroup> = subjects.groupBy { it.subjectGroupName }.let { groups ->
        if (groups.size <= 1) listOf(this) else groups.map { (groupName, members) -> SubjectGroup(groupName, members) }
    }.onEach { group -> group.subjects.forEach { it.subjectGroup = group } }

    val quizCategories: List<QuizCategory> get() = subjects.flatMap { it.quizCategories }

    /** The levels the study screens start from: more than one group, subject or category. */
    val hasStudyApp: Boolean get() = subjectGroups.size > 1
    val hasStudySubjectGroup: Boolean get() = subjects.size > 1
    val hasStudySubject: Boolean get() = quizCategories.size > 1

    override val logName: String get() = "apps"

    fun findSubjectByID(id: String): Subject? = subjects.find { it.id == id }

    /**
     * Keeps every question's cleared/challenged/bookmarked state and every quiz's perfect-score
     * count and record time, so a model loaded later reads them back; the counts follow them.
     */
    fun saveQuiz() {
        val editor = preferences.edit()
        for (category in quizCategories) {
            for (question in category.questions.loadedQuestions) {
                val flags = (if (question.isCleared) CLEARED else 0) or
                    (if (question.isChallenged) CHALLENGED else 0) or
                    (if (question.isBookmarked) BOOKMARKED else 0)
                // A question with no flags is stored as 0, which reads back the same as one never
                // saved.
                editor.putInt(questionKey(category, question.id), flags)
            }
            for (quiz in category.quizzes.loadedQuizzes) {
                editor.putInt(quizKey(category, quiz.id, "manten"), quiz.mantenCount)
                editor.putLong(quizKey(category, quiz.id, "record"), quiz.recordMillTime)
                // Recounts cleared questions so the counts shown after a challenge follow the
                // flags just saved.
                quiz.updateStatus()
            }
            category.updateStatus()
        }
        // apply() writes to disk in the background; the preferences in memory change at once, so a
        // load in this process sees them.
        editor.apply()
    }

    private fun loadProgress() {
        for (category in quizCategories) {
            for (question in category.questions.loadedQuestions) {
                // A missing key gives 0: not cleared, challenged or bookmarked.
                val flags = preferences.getInt(questionKey(category, question.id), 0)
                question.isCleared = flags and CLEARED != 0
                question.isChallenged = flags and CHALLENGED != 0
                question.isBookmarked = flags and BOOKMARKED != 0
            }
            for (quiz in category.quizzes.loadedQuizzes) {
                quiz.mantenCount = preferences.getInt(quizKey(category, quiz.id, "manten"), 0)
                quiz.recordMillTime = preferences.getLong(quizKey(category, quiz.id, "record"), 0L)
                quiz.updateStatus()
            }
            category.updateStatus()
            category.bookmarks.isUpdated = true
        }
    }

    /**
     * Keys look like "cat1/questions/q5" and "cat1/quizzes/z2/manten"; changing their form leaves
     * saved progress unread.
     */
    private fun questionKey(category: QuizCategory, questionID: String) = "${category.id}/questions/$questionID"

    private fun quizKey(category: QuizCategory, quizID: String, name: String) = "${category.id}/quizzes/$quizID/$name"
}
