/*
 * Sums every score and count over its subjects, and reset cascades to each subject. The short name
 * repeats the name, and the description is empty.
 */
package jp.co.renmeto.quiz_kit.model

import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * Subjects that share a group name (column 5 of the subject rows). The Model is the group of all
 * subjects.
 */
open class SubjectGroup(name: String, val subjects: List<Subject>, imageResID: Int = 0, id: String = name) :
    StudyObject(name, name, "", imageResID, id) {
    override val intentSerialIDName = "jp.co.renmeto.quiz_kit.subject_group_id"
    override val logName: String get() = "subject_groups"

    override val score: Int get() = subjects.sumOf { it.score }
    override val maxScore: Int get() = subjects.sumOf { it.maxScore }
    override val challengedQuestionsCount: Int get() = subjects.sumOf { it.challengedQuestionsCount }
    override val clearedQuestionsCount: Int get() = subjects.sumOf { it.clearedQuestionsCount }
    override val questionsCount: Int get() = subjects.sumOf { it.questionsCount }

    override fun reset() = subjects.forEach { it.reset() }

    /**
     * All loaded questions of all categories are pooled first, so each question is equally likely
     * whatever its subject. random() throws on an empty pool.
     */
    override fun questionAtRandom(): Question? =
        subjects.flatMap { s -> s.quizCategories.flatMap { it.questions.loadedQuestions } }.random()
}
