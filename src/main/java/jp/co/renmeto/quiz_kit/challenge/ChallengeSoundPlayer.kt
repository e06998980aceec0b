/*
 * Plays the sounds of a challenge. Answer-choice effects, question chimes and result-level sounds
 * go through SoundManager's ogg player. File-based question and answer sounds are scheduled on a
 * main-looper Handler after a delay, and each new scheduled playback first clears every pending
 * one, so only the latest plays. Constructor arguments and setters decide whether answer sounds
 * play, whether wrong answers stay silent, whether question audio plays and whether the last
 * question gets its own chime.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.util.LayoutDimens
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeResult
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

open class ChallengeSoundPlayer(
    private var answerSoundEnabled: Boolean = true,
    private var correctAnswerOnly: Boolean = true,
    private val correctSoundId: Int = R.raw.qk_challenge_question_answer_maru,
    private val wrongSoundId: Int = R.raw.qk_challenge_question_answer_batsu
    )
{
    /**
     * One handler for every scheduled sound, so cancelPendingSound can drop them all at once;
     * callbacks run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var questionSoundEnabled = true
    private var playLastQuestionSound: Boolean = false

    /**
     * Sets only the two flags and keeps the default correct and wrong sound ids.
     */
    constructor(answerSoundEnabled: Boolean, correctAnswerOnly: Boolean) : this(
        answerSoundEnabled,
        correctAnswerOnly,
        R.raw.qk_challenge_question_answer_maru,
        R.raw.qk_challenge_question_answer_batsu
    )

    /**
     * Plays the sound file after the given delay unless the path is empty.
     */
    protected fun playSoundDelayed(context: Context, soundPath: String, delayInMiliseconds: Int) {
        // An empty path schedules nothing; otherwise the path is resolved through LayoutDimens
        // when the delay ends, not now.
        if (!soundPath.isEmpty()) {
            handler.postDelayed( {
                SoundManager.instance.play(context, LayoutDimens.resolveSoundPath(context, soundPath))
            }, delayInMiliseconds.toLong())
        }
        return
    }

    /**
     * With correctAnswerOnly, only MARU makes a sound. Otherwise MARU plays correctSoundId and
     * every other kind plays wrongSoundId.
     */
    public open fun playAnswerChoiceSound(context: Context, challenge: Challenge, userChoice: UserChoice) {
        if (!answerSoundEnabled) return
        if (correctAnswerOnly) {
            if (userChoice.answerKind == AnswerKind.MARU) {
                SoundManager.instance.oggSoundPlayer.play(correctSoundId)
            }
            return
        }
        if (userChoice.answerKind == AnswerKind.MARU) {
            SoundManager.instance.oggSoundPlayer.play(correctSoundId)
        } else {
            SoundManager.instance.oggSoundPlayer.play(wrongSoundId)
        }
        return
    }

    open fun onQuestionStarted(context: Context, challenge: Challenge) {
    }

    open fun playQuestionSound(context: Context, challenge: Challenge) {
        val question = challenge.currentQuestion
        // The checks run in order: a question with its own sound gets nothing while question sound
        // is enabled. Otherwise the last question gets the level2 chime if that option is set, and
        // all other questions get the style's question sound.
        if (questionSoundEnabled && question.hasSound) {
            // Questions with their own sound play no question chime.
        } else if (this.playLastQuestionSound && challenge.isLastQuestion) {
            SoundManager.instance.oggSoundPlayer.play(R.raw.qk_challenge_question_level2)
        } else {
            SoundManager.instance.oggSoundPlayer.play(AppConfigHolder.style.challengeQuestionSoundResID())
        }
    }

    open fun playResultSound(context: Context, challenge: Challenge) {
        // Results with a certificate, and configs that turn off the result sound, stay silent.
        // Otherwise the level indexes the six-entry array, so it must lie in 0 to 5; a null result
        // counts as level 0.
        val result = this.getChallengeResult(challenge)
        if (this.hasCertificate(result)) {
            return
        }
        if (this.shouldSkipResultSound()) {
            return
        }
        SoundManager.instance.oggSoundPlayer.play(
            resultLevelSoundIds[getResultLevel(result)]
        )
    }

    open fun playAnswerSound(context: Context, question: Question) {
        // Cancelling first stops a question sound that is still waiting from playing after the
        // answer; the answer audio then starts 600 ms later.
        this.cancelPendingSound()
        if (question.hasAnswerSound) {
            this.playSoundDelayed(context, question.answerSoundPath, 600)
        }
    }

    open fun restartQuestionSound(context: Context, challenge: Challenge) {
        this.cancelPendingSound()
        val question = challenge.currentQuestion
        if (questionSoundEnabled && question.hasSound) {
            // Stops the sounds already playing and replays the question's sound after 500 ms. With
            // question sound off, or no sound on the question, nothing is stopped.
            SoundManager.instance.stopSounds()
            this.playSoundDelayed(context, challenge.currentQuestion.soundPath, 500)
        }
    }

    fun setQuestionSoundEnabled(enabled: Boolean) {
        this.questionSoundEnabled = enabled
    }

    fun setCorrectAnswerOnly(correctAnswerOnly: Boolean) {
        this.correctAnswerOnly = correctAnswerOnly
    }

    fun setPlayLastQuestionSound(playLastQuestionSound: Boolean) {
        this.playLastQuestionSound = playLastQuestionSound
    }

    open fun onResultShown(context: Context, challenge: Challenge) {
    }

    open fun onChallengeStarted(context: Context, challenge: Challenge) {
    }

    open fun onChallengeFinished(context: Context, challenge: Challenge) {
    }

    open fun onChallengeCleared(context: Context, challenge: Challenge) {
    }

    /**
     * Cancel any pending delayed sound playbacks (answer / replay).
     */
    protected fun cancelPendingSound() {
        // A null token removes every callback and message posted to this handler.
        handler.removeCallbacksAndMessages(null)
    }

    private fun shouldSkipResultSound(): Boolean {
        return !AppConfigHolder.appType.challengeMusicPlayerIsPlayQuizResult2
    }

    private fun getChallengeResult(challenge: Challenge): ChallengeResult? {
        return challenge.result
    }

    private fun getResultLevel(result: ChallengeResult?): Int {
        return result?.level ?: 0
    }

    private fun hasCertificate(result: ChallengeResult?): Boolean {
        return result?.awardCertificate != null
    }

    companion object {
        private val resultLevelSoundIds = intArrayOf(
            R.raw.qk_challenge_result_level_0,
            R.raw.qk_challenge_result_level_1,
            R.raw.qk_challenge_result_level_2,
            R.raw.qk_challenge_result_level_3,
            R.raw.qk_challenge_result_level_4,
            R.raw.qk_challenge_result_level_5
        )
    }
}
