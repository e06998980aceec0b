/*
 * Runs one play of a quiz: questions are fixed at construction, addUserChoice records answers and
 * keeps combo and MARU count in status, and goNext moves status.index. After answering,
 * calculateResult runs once to turn the choices into a 0 to 100 score and level, mark question
 * progress, update category and quiz status, and attach a certificate.
 */
package challenge

import android.content.Context
import award.AwardCertificateSource
import award.ClearedCategoryCertificateSource
import award.NoAwardCertificateSource
import challenge.result.QuizChallengeService
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeInstruction
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeResult
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeStatus
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService
import kotlin.math.ceil
import kotlin.math.min
import config.AppConfigHolder

open class QuizChallenge(val quiz: Quiz) : Challenge {

    override var result: ChallengeResult? = null
    override val status: ChallengeStatus = ChallengeStatus()
    private val questions = quiz.challengeQuestions()
    override val userChoices = mutableListOf<UserChoice>()
    override val instruction: ChallengeInstruction? = if (quiz.instruction.isNotBlank()) {
        ChallengeInstruction(quiz.name, quiz.instruction)
    } else null

    /**
     * Built with the challenge, before any answer, so a cleared-category source records the
     * cleared flag ahead of calculateResult's status updates.
     */
    open val awardCertificateSource: AwardCertificateSource =
        if (quizCategory.awardCertifiacate != null) {
            ClearedCategoryCertificateSource(quizCategory)
        } else {
            NoAwardCertificateSource()
        }

    override val answerCount: Int
        get() = quiz.answerCount

    override fun addAnsweringMillTime(mill: Long) {
        status.time += mill
    }

    override fun addUserChoice(userChoice: UserChoice) {
        userChoices.add(userChoice)

        // A MARU extends both combo and MARU count; any other kind resets only the combo.
        when (userChoice.answerKind) {
            AnswerKind.MARU -> {
                status.combo++
                status.maruCount++
            }
            else -> {
                status.combo = 0
            }
        }
    }

    override fun buildChallengeService(): ChallengeService = QuizChallengeService(this)
    override fun calculateResult() {
        // Runs at most once, so a perfect score or record is never counted twice; with no answers,
        // result stays null.
        if (result != null) return
        if (userChoices.isEmpty()) return
        // With answerCount 10, pointPerMaru is 5, so an answer whose intValue is 0 earns 10,
        // intValue 1 earns 5, and 2 or 3 earn nothing.
        val pointPerMaru = (100f / (answerCount * 2f))

        val pointsForKind = floatArrayOf(
            pointPerMaru * 2f,
            pointPerMaru,
            0f,
            0f,
        )
        val countForKind = intArrayOf(
            0,
            0,
            0,
            0,
        )
        // Starts true when bookmarks changed, so the status update below runs even if no question
        // changes.
        var statusChanged = quizCategory.bookmarks.isUpdated
        userChoices.map { choice ->
            val point = pointsForKind[choice.answerKind.intValue]
            countForKind[choice.answerKind.intValue]++

            if (!quiz.questionRecordable) {
                return@map point
            }

            val question = choice.question

            if (choice.answerKind == AnswerKind.MARU && !question.isCleared) {
                question.isCleared = true
                statusChanged = true
            }
            if (!question.isChallenged) {
                question.isChallenged = true
                statusChanged = true
            }
            point
        }.sum().also { pointSum ->
            val challengeResult = ChallengeResult().apply {
                // Rounding up absorbs float error: with answerCount 3, three full answers sum to
                // just under 100 and ceil gives 100.
                status.point = ceil(pointSum).toLong()
                minScore = 0
                maxScore = 100

                status.point = min(maxScore, status.point)
                score = status.point
                maruCount = status.maruCount
                // For example 19 gives level 0, 45 gives 2, and 99 gives 4; only 100 reaches level
                // 5.
                val level =
                    if (status.point < 20) 0 else if (status.point < 30) 1 else if (status.point < 60) 2 else if (status.point < 80) 3 else if (status.point < 100) 4 else 5
                this.level = level
                if (this.level == 5) {
                    clear = true
                    quiz.addMantenCount()
                    // With challengeTime 0 the short-circuit skips updateRecordMillTime, so
                    // untimed categories never set a record.
                    newRecordTime =
                        challengeTime > 0 && quiz.updateRecordMillTime(status.time)
                    recordTime = status.time
                    // a perfect score always counts as a status change
                    statusChanged = true
                }
                this.statusChanged = statusChanged
            }

            if (statusChanged) {
                quizCategory.updateStatus()
                quiz.updateStatus()
            }

            // Read after the status updates, so a category cleared by them can count as newly
            // cleared.
            challengeResult.awardCertificate = awardCertificateSource.awardCertificate
            result = challengeResult
        }
    }

    override fun collectAllQuestions(): List<Question> {
        return (0 until answerCount).map {
            questionAt(it)
        }
    }

    /**
     * Falls back to challengeID until a result exists, then appends the score, as in
     * quiz/<id>/100.
     */
    override val challengeResultID: String
        get() = result?.let {
            "quiz/${quiz.id}/${it.score}"
        } ?: challengeID


    /**
     * Only OK without neutral is MARU; every other combination is BATSU.
     */
    override fun getAnswerForCurrentQuestionFromIsOK(
        okPushed: Boolean,
        neutralPushed: Boolean
    ): AnswerKind = if (okPushed && !neutralPushed) {
        AnswerKind.MARU
    } else {
        AnswerKind.BATSU
    }

    // wraps around when more answers are needed than there are questions
    private fun questionAt(n: Int): Question {
        // With 3 questions, n = 3 and 4 map to questions 0 and 1.
        return if (n < questions.size) {
            questions[n]
        } else {
            questions[n % questions.size]
        }
    }

    override val canChallenge: Boolean
        get() = questions.isNotEmpty()

    override val challengeID: String
        get() = "quiz/${quiz.id}"

    override val challengeTime: Int
        get() = quiz.quizCategory.challengeTime

    override fun getName(context: Context): String {
        return quiz.name
    }

    override val currentQuestion: Question
        get() = questionAt(status.index)
    override val diff: ChallengeStatus?
        get() = null
    override val hasAnswerExplanation: Boolean
        get() = quizCategory.questions.hasAnswerExplanation

    override val hasSoundPath: Boolean
        get() = quizCategory.questions.hasSoundPath

    /**
     * Based on the index, not answers given: answerCount 10 at index 3 leaves 7.
     */
    override val leftQuestionsCount: Int
        get() = answerCount - status.index
    override val quizCategory: QuizCategory
        get() = quiz.quizCategory

    override fun goNext() {
        status.index++
    }

    override val is2Taku: Boolean get() {
        return quizCategory.questions.is2Taku
    }

    override val isFinish: Boolean get() {
        return userChoices.size >= answerCount
    }

    override val isFirstQuestion: Boolean get() {
        return status.index == 0
    }

    override val isLastChallenge: Boolean get() {
        return quiz === quiz.quizCategory.quizzes.last
    }

    override val isLastQuestion: Boolean get() {
        return status.index == answerCount - 1
    }

    override val isMaruBatsu: Boolean get() {
        return quizCategory.questions.isMaruBatsu
    }

    override fun nextChallenge(): Challenge? {
        return quiz.nextQuiz()?.run { AppConfigHolder.appType.buildQuizChallengeFrom(this) }
    }

    override fun pauseChallenge() {
        // do nothing
    }

    override fun replaceLastUserChoice(userChoice: UserChoice) {
        if (userChoices.isEmpty()) return
        // The removed choice's MARU count and combo are taken back before the new one is added.
        if (userChoices.removeAt(userChoices.size - 1).answerKind == AnswerKind.MARU) status.maruCount--
        status.combo = userChoices.takeLastWhile { it.answerKind == AnswerKind.MARU }.size
        // From MARU, BATSU, MARU, MARU, dropping the last leaves combo 1, and adding a MARU makes
        // it 2.
        addUserChoice(userChoice)
    }

    /**
     * Null when sameQuiz has none; otherwise the retry starts with fresh status and no choices.
     */
    override fun retryChallenge(): Challenge? {
        return quiz.sameQuiz()?.run { AppConfigHolder.appType.buildQuizChallengeFrom(this) }
    }
}
