/*
 * Survival HUD showing life as a progress bar and the score as nine-digit text, with a floating
 * "+N" bonus label. init casts the activity's challenge to SurvivalChallenge and sets the bar's
 * max and starting life, with a zero score. showScoreUpdate refreshes the score and life from the
 * challenge status. When the last point diff is positive, it animates the bonus label upward and
 * hides it afterwards.
 */
package challenge.survival.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import app.util.LayoutDimens
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallenge

class SurvivalStatusView(challengeActivity: ChallengeActivity){

    /**
     * Inflated with no parent, so the caller must add getRoot() to a layout itself.
     */
    private val root = LayoutInflater.from(challengeActivity).inflate(R.layout.qk_challenge_survival_status, null, false) as ViewGroup
    private val progressBar = root.findViewById<ProgressBar>(R.id.qk_challenge_survival_status_progress)
    private val pointText = root.findViewById<TextView>(R.id.qk_challenge_survival_status_point)
    private val pointPlusText = root.findViewById<TextView>(R.id.qk_challenge_survival_status_point_plus).apply {
        visibility = View.INVISIBLE
    }

    /**
     * Only written in init; showLife reads life straight from the challenge status instead.
     */
    private var life = 0
    private var maxLife = 0

    fun getRoot() = root

    fun getPointPlusText() = pointPlusText


    init {
        // Requires challenge to be a SurvivalChallenge; any other type fails the cast.
        challengeActivity.challenge.let {
            it as SurvivalChallenge
            // toInt truncates the parameter values to Int for the ProgressBar.
            life = it.challengeParam.startLife.toInt()
            maxLife = it.challengeParam.maxLife.toInt()
            progressBar.max = maxLife
            progressBar.progress = life
            showPoints(0)
        }
    }

    private fun showPoints(point: Long){
        // Zero-pads to nine digits, so 1234 shows as "000001234"; longer values print all their
        // digits.
        pointText.text = String.format("%09d", point)
    }

    fun showScoreUpdate(challenge: SurvivalChallenge){

        showPoints(challenge.status.point)
        showLife(challenge)

        // +表示
        if (challenge.diff.point > 0) {
            pointPlusText.visibility = View.VISIBLE
            pointPlusText.text = "+" + challenge.diff.point
            // ポップアップアニメーション
            val animator =
                ObjectAnimator.ofFloat(
                    pointPlusText,
                    View.TRANSLATION_Y,
                    0f,
                    -LayoutDimens.dpToPx(30).toFloat()
                ).apply {
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationCancel(animation: Animator) = Unit
                        override fun onAnimationEnd(animation: Animator) {
                            pointPlusText.visibility = View.INVISIBLE
                        }

                        override fun onAnimationRepeat(animation: Animator) = Unit
                        override fun onAnimationStart(animation: Animator) = Unit
                    })
                }
            // The label rises 30 dp over 700 ms, then is hidden by the end listener.
            animator.duration = 700
            animator.start()
        }
    }

    /**
     * Locks on this instance; ProgressBar clamps the value to the range 0 to max set in init.
     */
    @Synchronized fun showLife(challenge: SurvivalChallenge) {
        progressBar.progress = challenge.status.life.toInt()
    }
}
