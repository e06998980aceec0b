/*
 * Survival sound player that forwards question, restart and result sounds to the given delegate.
 * It handles the challenge lifecycle itself: start begins the BGM resID, each question start plays
 * qk_challenge_game_over at the SE volume, and clearing stops the BGM. Result-shown and finished
 * events do nothing.
 */
package challenge.survival.ui

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.model.challenge.Challenge

/** サバイバルを盛り上げる音楽 */
class SurvivalChallengeMusicPlayer(private val delegate: ChallengeSoundPlayer, private val resID: Int) :
    ChallengeSoundPlayer(true, false) {

    override fun playQuestionSound(context: Context, challenge: Challenge) =
        delegate.playQuestionSound(context, challenge)

    override fun onChallengeStarted(context: Context, challenge: Challenge) {
        // サバイバル開始時からBGMを鳴らす
        SoundManager.instance.playBGM(context, resID)
    }

    override fun restartQuestionSound(context: Context, challenge: Challenge) =
        delegate.restartQuestionSound(context, challenge)

    override fun onQuestionStarted(context: Context, challenge: Challenge) {
        SoundManager.instance.play(
            context, R.raw.qk_challenge_game_over, SoundManager.instance.volumeSE
        )
    }

    override fun playResultSound(context: Context, challenge: Challenge) =
        delegate.playResultSound(context, challenge)

    override fun onResultShown(context: Context, challenge: Challenge) = Unit

    /**
     * Nothing stops the BGM here; only onChallengeCleared calls stopBGM.
     */
    override fun onChallengeFinished(context: Context, challenge: Challenge) = Unit

    override fun onChallengeCleared(context: Context, challenge: Challenge) {
        SoundManager.instance.stopBGM()
    }
}
