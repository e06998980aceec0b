/*
 * Declares what a run through questions exposes: progress flags and counts, the current question,
 * recorded choices and answering time, and the result. Its methods record answers, advance,
 * compute the result and hand out follow-on challenges or a ChallengeService.
 */
package jp.co.renmeto.quiz_kit.model.challenge

import android.content.Context
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService

/**
 * One run through a set of questions; the activity only reads the current question and moves on.
 */
interface Challenge {
    /**
     * Mutable and nullable, so a challenge can exist before any result has been set.
     */
    var result: ChallengeResult?
    val status: ChallengeStatus
    val diff: ChallengeStatus?
    val userChoices: List<UserChoice>
    val instruction: ChallengeInstruction?
    val answerCount: Int
    val canChallenge: Boolean
    val challengeID: String
    val challengeResultID: String
    val challengeTime: Int
    val currentQuestion: Question
    val hasAnswerExplanation: Boolean
    val hasSoundPath: Boolean
    val leftQuestionsCount: Int
    val quizCategory: QuizCategory
    val is2Taku: Boolean
    val isMaruBatsu: Boolean
    val isFinish: Boolean
    val isFirstQuestion: Boolean
    val isLastQuestion: Boolean
    val isLastChallenge: Boolean

    fun getName(context: Context): String
    fun addAnsweringMillTime(mill: Long)
    fun addUserChoice(userChoice: UserChoice)
    fun replaceLastUserChoice(userChoice: UserChoice)
    fun buildChallengeService(): ChallengeService
    fun calculateResult()
    fun collectAllQuestions(): List<Question>
    /**
     * Turns the pressed OK or neutral button into an AnswerKind for the current question.
     */
    fun getAnswerForCurrentQuestionFromIsOK(okPushed: Boolean, neutralPushed: Boolean): AnswerKind
    fun goNext()
    fun nextChallenge(): Challenge?
    fun retryChallenge(): Challenge?
    fun pauseChallenge()
}
