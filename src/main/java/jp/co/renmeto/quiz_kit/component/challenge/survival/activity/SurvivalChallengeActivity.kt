/*
 * Runs the survival form of a challenge. It wraps the base builder in a survival builder and
 * creates a SurvivalChallenge from the launching intent. Each question-timer tick after zero takes
 * life away and refreshes the status view built in getMainView. The tick then either answers with
 * a time-over choice once the challenge is finished, or plays a tick sound while life is low.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.activity

import android.content.Intent
import android.view.View
import intents.CategoryIntents
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeReadyViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionTimerInterface
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallenge
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import challenge.survival.ui.CountdownReadyViewHolder
import challenge.survival.ui.SurvivalStatusView

class SurvivalChallengeActivity : ChallengeActivity() {
    private var survivalViewHolder: SurvivalStatusView? = null

    override fun prepare() {
        // The builder is wrapped only after super.prepare() returns, so the survival builder
        // decorates whatever builder the base class left in place.
        super.prepare()

        builder = SurvivalChallengeActivityBuilder(builder)
    }

    override fun parseChallenge(intent: Intent): Challenge {
        return SurvivalChallenge(CategoryIntents.getQuizCategory(intent))
    }

    override fun createReadyViewHolder(): ChallengeReadyViewHolder {
        return CountdownReadyViewHolder(this, contentView)
    }

    override fun getMainView(): View {
        // Kept in a field so later updates reach the same view; those calls use ?. and do nothing
        // until this has run.
        survivalViewHolder = SurvivalStatusView(this)
        return survivalViewHolder!!.getRoot()
    }

    override fun updateChallengeUi() {
        survivalViewHolder?.showScoreUpdate(survivalChallenge)
    }

    override fun onTimerTick(questionTimer: QuestionTimerInterface, passedTime: Long, leftTime: Long) {
        // Ticks at or before zero elapsed time cost no life, so the opening tick of a question is
        // ignored.
        if (passedTime <= 0) {
            return
        }

        survivalChallenge.addLife(-1000)
        survivalViewHolder?.showLife(survivalChallenge)

        if (challenge.isFinish) {
            answer(UserChoice.createTimeoverChoice(survivalChallenge.currentQuestion))

        } else {
            // Example: passedTime 1500 gives round(15000 / 1000.0) = 15; 15 % 5 is 0, so a
            // low-life tick sounds in rounds 1 and 2, but 15 % 10 is 5, so none sounds from round
            // 3 on.
            val passedTenths = Math.round(passedTime * 10 / 1000.0f).toLong()
            // ライフが少ない間、2ラウンド目までは5刻みごと、それ以降は10刻みごとにティック音を鳴らす。
            val challengeRound = survivalChallenge.status.round
            val NUM_ROUND_FOR_JINGLE = 2
            if (challengeRound <= NUM_ROUND_FOR_JINGLE) {
                if (survivalChallenge.isLifeLow && passedTenths % 5 == 0L) {
                    SoundManager.instance.oggSoundPlayer.play(R.raw.qk_challenge_tick)
                }
            } else {
                if (survivalChallenge.isLifeLow && passedTenths % 10 == 0L) {
                    SoundManager.instance.oggSoundPlayer.play(R.raw.qk_challenge_tick)
                }
            }
        }
    }

    /**
     * Casts the base challenge, which parseChallenge always builds as a SurvivalChallenge; any
     * other type would throw ClassCastException.
     */
    val survivalChallenge: SurvivalChallenge
        get() = challenge as SurvivalChallenge
}
