/*
 * Plays a randomly chosen result sound one second after a correct (MARU) answer. The
 * question-start and result-sound hooks do nothing.
 */
package app.challenge.sound

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.util.AppUtils
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserChoice

class CorrectSoundListener: ChallengeSoundPlayer() {

    // ===== 変数定義 (ここから) =====

    private val resultSounds: IntArray

    // ===== メソッド (ここから) =====

    override fun onQuestionStarted(context: Context, challenge: Challenge) {}

    override fun playAnswerChoiceSound(context: Context, challenge: Challenge, userChoice: UserChoice) {
        // The check uses identity comparison. Any other answer kind plays no sound.
        if (userChoice.answerKind === AnswerKind.MARU) {
            // 正解の時
            Handler(Looper.getMainLooper()).postDelayed({ playCorrectSound(context, this) }, 1000)
        }
    }

    /**
     * Picks the sound with the shared AppUtils Random. resultSounds has two entries, so random()
     * always has a value to return.
     */
    private fun playCorrectSound(context: Context, listener: CorrectSoundListener) {
        SoundManager.instance.play(context, listener.resultSounds.random(AppUtils.getRandom()))
    }

    override fun playResultSound(context: Context, challenge: Challenge) {
        // 空実装
    }

    // ===== 初期化 (ここから) =====

    init {
        // These are the candidate sounds for a correct answer.
        resultSounds = intArrayOf(
            R.raw.qk_challenge_result_level_5,
            R.raw.qk_challenge_result_level_4
        )
    }
}
