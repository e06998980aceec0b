/*
 * Configures the challenge screen for shooter multiple-choice questions. beforeBuild caches
 * is2Taku, which then decides canAnswerToMaru and isQuestionEffectViewShowOnlyMaru. A positive
 * challengeTime selects both the timer menu item and a ChallengeTimer; otherwise an empty item and
 * NoQuestionTimer are used. buildQuestionContentViewHolder must run before buildQuestionTimer,
 * because only a holder already stored can be added as a timer delegate.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeMenuItem
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer
import jp.co.renmeto.quiz_kit.challenge.ChallengeTimer
import jp.co.renmeto.quiz_kit.challenge.EmptyBarButtonItem
import jp.co.renmeto.quiz_kit.challenge.NoQuestionTimer
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionTimerInterface
import jp.co.renmeto.quiz_kit.challenge.TimerMenuItem
import jp.co.renmeto.quiz_kit.challenge.shooter.ShooterMcQuestionViewHolder
import resultcontent.DefaultResultContentGenerator
import resultcontent.ExplanationResultContentGenerator
import resultcontent.QuestionResultContentGenerator

class ShooterMCQuestionChallengeActivityBuilder : ShooterChallengeActivityBuilder() {
    /**
     * Stays false until beforeBuild copies the value from the challenge.
     */
    private var is2Taku = false
    override val challengeDescriptionResID: Int
        get() = 0

    /**
     * Stays null until buildQuestionContentViewHolder runs. It is kept so buildQuestionTimer can
     * register the holder as a timer delegate.
     */
    private var contentViewHolder:ShooterMcQuestionViewHolder? = null

    override fun beforeBuild(challengeActivity: ChallengeActivity) {
        super.beforeBuild(challengeActivity)
        // Runs after the base setup, so the flag is set before the other build methods read it.
        is2Taku = challengeActivity.challenge.is2Taku
    }

    // 問題回答中の音楽プレイヤーを生成
    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundPlayer {
        return ChallengeSoundPlayer(false, false)
    }

    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): ChallengeMenuItem {
        // This uses the same challengeTime > 0 test as buildQuestionTimer, so the timer item
        // appears only when a real timer is built.
        return if (challengeActivity.challenge.challengeTime > 0) TimerMenuItem() else EmptyBarButtonItem.INSTANCE
    }

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return ShooterMcQuestionViewHolder(challengeActivity).also { contentViewHolder = it }
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator {
        return if (challengeActivity.challenge.hasAnswerExplanation) {
            ExplanationResultContentGenerator()
        } else {
            // This branch runs only when hasAnswerExplanation is false, so the flag passed here is
            // always false.
            DefaultResultContentGenerator(challengeActivity.challenge,
                challengeActivity.challenge.hasAnswerExplanation, true)
        }
    }

    override fun buildQuestionTimer(
        challengeActivity: ChallengeActivity,
        delegates: List<QuestionTimerInterface.QuestionTimerDelegateInterface>
    ): QuestionTimerInterface {
        return if (challengeActivity.challenge.challengeTime > 0) {
            // Copies the incoming delegates so the caller's list is not changed by adding the
            // content holder.
            val timerDelegates = ArrayList<QuestionTimerInterface.QuestionTimerDelegateInterface>(delegates)
            contentViewHolder?.let {
                timerDelegates.add(it)
            }
            ChallengeTimer(challengeActivity.challenge.challengeTime, timerDelegates)
        } else {
            NoQuestionTimer.instance
        }
    }

    /**
     * Answering maru is allowed only when the challenge is not 2-taku.
     */
    override fun canAnswerToMaru(): Boolean {
        return !is2Taku
    }

    /**
     * The effect view shows only for maru under the same rule, whenever the challenge is not
     * 2-taku.
     */
    override fun isQuestionEffectViewShowOnlyMaru(): Boolean {
        return !is2Taku
    }
}
