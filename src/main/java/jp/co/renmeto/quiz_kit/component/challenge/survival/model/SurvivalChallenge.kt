/*
 * Runs an endless survival quiz over one category. Each answer passed to addUserChoice updates the
 * running status and a per-answer diff, scores correct answers and moves life by amounts from the
 * category's survival parameters. Answers come in rounds of ten. Play ends once life reaches -4500
 * or below, after which calculateResult stores a ranking result and userChoices lists the distinct
 * questions answered wrongly.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.model

import android.content.Context

import java.util.LinkedHashSet

import kotlin.math.min

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeInstruction
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeResult
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeStatus
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService

import app.survival.SurvivalChallengeService

class SurvivalChallenge(
        override val quizCategory: QuizCategory
) : Challenge {
    /**
     * Play starts in round 1 with time 20. Life is set by the init block from params, which is
     * declared above that block, so it is already set when the block runs.
     */
    override val status: ChallengeStatus = ChallengeStatus().apply {
        time = 20
        round = 1
    }
    override val diff: ChallengeStatus = ChallengeStatus()

    private val params: SurvivalChallengeParam =
            quizCategory.challengeActivityBuilder.survivalChallengeParam(quizCategory)

    override var result: ChallengeResult? = null

    override var currentQuestion: Question = quizCategory.questions.random()

    private val wrongQuestions = LinkedHashSet<Question>()

    init {
        status.life = params.startLife
    }

    override fun getName(context: Context): String {
        return context.getString(R.string.qk_game_mode)
    }

    fun addLife(life: Long) {
        status.life += life
    }

    override fun addAnsweringMillTime(millTime: Long) {}

    override fun addUserChoice(userChoice: UserChoice) {
        // diff is cleared first so that after this call it holds only the change caused by this
        // one answer.
        diff.clear()

        // Zero-based round picks the per-round life value, and rounds past the end of a life table
        // reuse its last entry.
        val idx = status.round - 1
        when (userChoice.answerKind) {
            AnswerKind.MARU -> {
                diff.maruCount = 1
                diff.combo = 1
                val combo = min(status.combo, 50)
                val round = min(status.round, 50)
                // Uses combo and round from before this answer is counted, each capped at 50; e.g.
                // combo 3 in round 2 gives (100*3+1000)*2 = 2600 points.
                diff.point = ((100 * combo + 1000) * round).toLong()
                diff.life = (params.maruLives.getOrElse(idx) { params.maruLives[params.maruLives.size - 1] }).toLong()
            }
            // A SANKAKU answer changes only the answer and index counters below.
            AnswerKind.SANKAKU -> {}
            else -> {
                // A wrong answer cancels the whole combo, so status.combo returns to 0.
                diff.combo = -status.combo
                diff.life = (params.batsuLives.getOrElse(idx) { params.batsuLives[params.batsuLives.size - 1] }).toLong()
                wrongQuestions.add(userChoice.question)
            }
        }

        status.combo += diff.combo
        status.maruCount += diff.maruCount
        status.point += diff.point
        status.life += diff.life
        // A combo of 3 or 4 adds comboBonus times the combo, and any combo from 5 up adds
        // comboBonus times 5.
        if (status.combo > 2) {
            val combo = if (status.combo < 5) status.combo else 5
            status.life += (params.comboBonus * combo)
        }
        diff.userChoicesCount = 1
        diff.index = 1
        status.userChoicesCount += diff.userChoicesCount
        status.index += diff.index

        // Ten answers close a round: index goes back to 0, and diff.index becomes -9 to match the
        // net change from the previous 9.
        if (status.index == 10) {
            status.index = 0
            diff.index = -9
            diff.round = 1
            status.round += diff.round
            // ライフが-4500より大きいときだけラウンドボーナスを加算
            if (status.life > -4500L) { status.life += params.roundBonus }
        }

        // maxLife caps life only after every bonus for this answer has been added.
        status.life = min(status.life, params.maxLife)
    }

    override fun replaceLastUserChoice(userChoice: UserChoice) {}

    val challengeParam: SurvivalChallengeParam
            get() = params

    override val answerCount: Int
        get() = 10

    override fun getAnswerForCurrentQuestionFromIsOK(isCorrect: Boolean, isKnowAnswer: Boolean): AnswerKind {
        // A correct answer that the player already knew counts as wrong.
        return if (isCorrect && !isKnowAnswer) AnswerKind.MARU else AnswerKind.BATSU
    }

    override val canChallenge: Boolean
        get() = quizCategory.questionsCount > 0

    override val challengeID: String
        get() = "survival/${quizCategory.id}"

    override val challengeResultID: String
        get() = challengeID

    override val is2Taku: Boolean
        get() = quizCategory.questions.is2Taku

    override val isMaruBatsu: Boolean
        get() = quizCategory.questions.isMaruBatsu

    override val isFinish: Boolean
        get() = status.life <= -4500

    override val isFirstQuestion: Boolean
        get() = status.index == 0 && status.round == 1

    override val isLastQuestion: Boolean
        get() = false

    override val challengeTime: Int
        get() = quizCategory.challengeTime

    override val isLastChallenge: Boolean
        get() = false

    override fun nextChallenge(): Challenge = SurvivalChallenge(quizCategory)

    override val hasAnswerExplanation: Boolean
        get() = quizCategory.questions.hasAnswerExplanation

    override val hasSoundPath: Boolean
        get() = quizCategory.questions.hasSoundPath

    override val instruction: ChallengeInstruction?
        get() = null

    val isLifeLow: Boolean
        get() = status.life <= params.dangerLife

    override fun calculateResult() {
        result = quizCategory.params.survival.updateRanking(status)
    }

    override val userChoices: List<UserChoice>
        get() {
            if (result == null) {
                return emptyList()
            }
            // Stays empty until calculateResult has set result, then gives one BATSU choice per
            // distinct wrong question, in the order they were first missed.
            return wrongQuestions.map { UserChoice(it, AnswerKind.BATSU, "") }
        }

    override val leftQuestionsCount: Int
        get() = answerCount - status.index

    override fun buildChallengeService(): ChallengeService {
        return SurvivalChallengeService(this)
    }

    override fun collectAllQuestions(): List<Question> = emptyList()

    override fun retryChallenge(): Challenge = SurvivalChallenge(quizCategory)

    override fun goNext() {
        // Draws up to ten times until the question differs by reference from the previous one; if
        // every draw repeats it, the repeat is kept.
        for (i in 0 until 10) {
            val prev = currentQuestion
            currentQuestion = quizCategory.questions.random()
            if (currentQuestion !== prev) break
        }
    }

    override fun pauseChallenge() {}
}
