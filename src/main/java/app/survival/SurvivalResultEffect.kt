/*
 * Runs the survival-mode result effect: it shows the round and progress text, drops a game-over
 * caption onto the screen at the end, and blinks the round text with tick sounds when a new round
 * starts. showResult calls prepare, then reset, then startEffect, starts the fall animation, and
 * after 4000 ms posts dismissTask, which closes the effect. playLevelUp handles only a round
 * change in a game that is still going; every other case goes to the base class. The shared
 * repeatCount field sets how often the tick sound plays during the blink.
 */
package app.survival

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.qwerjk.better_text.MagicTextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import challenge.QuestionResultEffectBase
import app.util.DelayedCallback
import app.util.LayoutDimens
import resultcontent.ResultContentGeneratorProvider
import java.util.Locale

/**
 * サバイバル用の結果エフェクトをあらわすクラス
 *
 */
class SurvivalResultEffect(
    challengeActivity: ChallengeActivity,
    questionResultEffectViewHolder: QuestionResultEffectViewHolder
) :
    QuestionResultEffectBase(
        challengeActivity, R.layout.qk_challenge_survival_question_result, ResultContentGeneratorProvider.provide(),
        questionResultEffectViewHolder, 500, 0)
{
    /** ラウンド表示部 */
    private val roundText: TextView? = contentView()?.findViewById(
        R.id.qk_challenge_survival_question_result_round)

    /** GAME OVER 文字表示部 */
    private val gameOverText: MagicTextView? =
        (contentView()?.findViewById<MagicTextView>(
            R.id.qk_challenge_survival_question_result_game_over))?.apply {
            // The white stroke, 2 dp wide, is set once here when the field is created, not on each
            // show.
            setStroke(LayoutDimens.dpToPx(2).toFloat(), Color.WHITE)
        }

    /** ラウンドテキストの点滅回数 */
    var repeatCount = 0;

    /** 一息置いてエフェクトを終了させるためのタスク */
    private val dismissTask = object: DelayedCallback() {

        /**
         * 時間が経過したときの処理。
         */
        override fun onTimeout() {
            // Runs when the delay posted by showResult runs out, so the effect closes without user
            // input.
            dismiss()
        }
    }

    /**
     * ゲームオーバーを非表示にする。
     *
     * @param challenge 進行状況
     */
    override fun hideGameOverText(challenge: Challenge) {
        // INVISIBLE keeps the caption's layout space; VisibleOnStartListener makes it visible
        // again only when the fall animation starts.
        gameOverText?.visibility = View.INVISIBLE
    }

    /**
     * ラウンド表示を行う。
     *
     * @param challenge 進行状況
     */
    override fun showRoundText(challenge: Challenge, userChoice: UserChoice) {
        // The base class runs first, so the text set below replaces whatever it put in the round
        // view.
        super.showRoundText(challenge, userChoice)
        // 2ラウンド目以降の開始直後は Ready? を表示する
        var roundStr: String? = if (challenge.isFinish)
        {
            // A finished game gets null text, which clears the round display.
            null
        }
        else if (challenge.status.round > 1)
        {
            val diff = challenge.diff
            // A diff round of exactly 1 marks the start of a new round. For example, round 3 gives
            // "ROUND 3\nReady?", while round 3 at index 4 gives "ROUND 3\n4 / 10". The total of 10
            // is fixed in the format call.
            if (diff != null && diff.round == 1)
            {
                "ROUND %d\nReady?".format(
                    Locale.JAPAN,
                    challenge.status.round)
            }
            else
            {
                "ROUND %d\n%d / %d".format(
                    Locale.JAPAN,
                    challenge.status.round,
                    challenge.status.index,
                    10)
            }
        }
        else
        {
            "ROUND %d\n%d / %d".format(
                Locale.JAPAN,
                challenge.status.round,
                challenge.status.index,
                10)
        }
        // Does nothing when the layout has no round view.
        roundText?.text = roundStr
    }

    /**
     * 正解／誤答結果とプログレスをもとに結果エフェクトの表示を
     * 一通り行う。
     *
     * @param challenge 進行状況
     */
    override fun showResult(challenge: Challenge)
    {
        // 基本の処理
        prepare(challenge, null)
        // reset comes after prepare so the effect starts from a clean state for this challenge.
        reset()
        // 自分を表示しておく
        contentView()?.visibility = View.VISIBLE
        startEffect()

        /** ゲームオーバー文字の下降アニメーション */
        gameOverText?.let {
            // 開始位置 -高さ
            // 終了位置 0
            val height = contentView()?.height?.toFloat() ?: 0f
            // The caption starts one content-view height above its place and falls to 0. If the
            // view has not been laid out yet, height is 0 and the caption does not move.
            val animFall = ObjectAnimator.ofFloat(it, View.TRANSLATION_Y, -height, 0f)
            animFall.duration = 3000
            // Without this listener the caption would stay hidden, because hideGameOverText set it
            // to INVISIBLE.
            animFall.addListener(VisibleOnStartListener(it))

            // The fall takes 3000 ms, and dismissTask fires at 4000 ms, so the caption rests for
            // about one second before the effect closes.
            animFall.start()
        }


        /** 一息置いてエフェクトを終了させる。 */
        activity.postTask(dismissTask, 4000)
    }

    /**
     * レベルアップ時のアニメーションを再生する。
     *
     * @param challenge 進行状況
     */
    override fun playLevelUp(challenge: Challenge, answer: AnswerKind)
    {
        val diff = challenge.diff
        // A null diff counts as round 0, so that case and a finished game go to super.playLevelUp.
        if ((diff?.round ?: 0) > 0 && !challenge.isFinish)
        {
            // 完全表示にしておく
            roundText?.alpha = 1f

            // 効果音
            SoundManager.instance.play(activity, R.raw.qk_challenge_level_up)

            roundText?.let {
                /** 点滅アニメーション */
                val animBlink = ObjectAnimator.ofFloat(it, View.ALPHA, 1f, 0.6f)
                animBlink.duration = 250
                // Five repeats in REVERSE mode give six 250 ms passes, 1.5 s in all. The alpha
                // moves between 1 and 0.6 and ends back at 1.
                animBlink.repeatCount = 5
                animBlink.repeatMode = ValueAnimator.REVERSE

                // Resets the counter so the tick pattern starts over on each level-up.
                repeatCount = 0
                animBlink.addListener(object:Animator.AnimatorListener{
                    override fun onAnimationStart(p0: Animator) {
                    }

                    override fun onAnimationEnd(p0: Animator) {
                        // finishLevelUp runs only when the blink ends, so the next step waits the
                        // full 1.5 s.
                        finishLevelUp()
                    }

                    override fun onAnimationCancel(p0: Animator) {
                    }

                    override fun onAnimationRepeat(p0: Animator) {
                        // 周期中は音を出す
                        // 2で割ることで同音を2回に一回とする
                        if ((repeatCount++)%2 == 0)
                        {
                            // onAnimationRepeat fires five times, with counter values 0 to 4. Only
                            // 0, 2 and 4 play a tick, so there are three ticks.
                            SoundManager.instance.oggSoundPlayer.play(R.raw.qk_challenge_tick)
                        }
                    }
                })
                animBlink.start()
            }
        }
        else
        {
            super.playLevelUp(challenge, answer)
        }
    }

    /**
     * 開始時にビューを可視化するリスナー
     *
     */
    private class VisibleOnStartListener(private val view: MagicTextView):  Animator.AnimatorListener {
        override fun onAnimationStart(p0: Animator) {
            // Shows the view when the animation starts. The other three callbacks do nothing.
            this.view.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(p0: Animator) {
        }

        override fun onAnimationCancel(p0: Animator) {
        }

        override fun onAnimationRepeat(p0: Animator) {
        }
    }
}
