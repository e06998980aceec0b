/*
 * Wraps an existing result-effect holder and adds a "combo" popup on top of it. The constructor
 * disables the wrapped holder and places its container and the combo label in a new FrameLayout,
 * both at full size. view still returns the wrapped holder's view. onAnswered forwards to the
 * wrapped holder first. When the combo exceeds one, it then shows the label, colours it and scales
 * it in, and hides it again when the animation ends.
 */
package challenge.survival.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.util.LayoutDimens
import com.qwerjk.better_text.MagicTextView
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/** コンボ演出つきクイズ結果演出View */
class ComboEffectViewHolder(context: Context, holder: QuestionResultEffectViewHolder) :
    QuestionResultEffectViewHolder(FrameLayout(context)) {

    /** コンボ表示 */
    val comboText: MagicTextView= MagicTextView(context).apply {
        setBackgroundColor(ContextCompat.getColor(context, R.color.qk_challenge_text_image_question_description_background_color))
        gravity = Gravity.CENTER
        setStroke(LayoutDimens.dpToPx(2).toFloat(), Color.WHITE)
        setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(R.dimen.qk_challenge_survival_question_result_combo_textSize)
        )
        // Falls back to the view's default typeface when no challenge typeface is configured.
        if (AppConfigHolder.challengeTextTypeFace != null) {
            typeface = AppConfigHolder.challengeTextTypeFace
        }
        // Starts hidden and is only made visible by onAnswered.
        visibility = View.INVISIBLE
    }

    init {

        // 正解表示を継承
        holder.isEnabled = false
        // The wrapped container is added before comboText, so the label is drawn above the answer
        // effect.
        container.addView(
            holder.container, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        container.addView(comboText, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
    }

    /**
     * Declared after init, so it is not yet assigned while init runs; init uses the constructor
     * parameter holder instead.
     */
    private val wrappedHolder = holder

    /**
     * Callers using view get the wrapped holder's view, not the FrameLayout built in this
     * constructor.
     */
    override val view: ViewGroup
        get() = wrappedHolder.view

    override fun onQuestionShown(challengeActivity: ChallengeActivity, challenge: Challenge, question: Question?) = Unit

    override fun onNextQuestion(enabled: Boolean){
        // Shows or hides the wrapped view only; comboText's visibility is driven by its animation.
        view.visibility = if(enabled) View.VISIBLE else View.INVISIBLE
    }

    override fun onAnswered(challenge: Challenge, userChoice: UserChoice) {
        wrappedHolder.onAnswered(challenge, userChoice)
        // A first correct answer (combo 1) shows no popup; combo 2 shows "2combo!".
        if (challenge.status.combo > 1) {

            // 10コンボ毎は超派手にアニメーション
            val fever = challenge.status.combo % 10 == 0

            // For fever combos such as 10 or 20 the label grows to 1.7x instead of 1.4x.
            comboText.visibility = View.VISIBLE
            comboText.text = String.format("%dcombo!", challenge.status.combo)

            // Without a category style, the text keeps whatever colour it already had.
            val qkStyle = challenge.quizCategory.qkStyle
            if (qkStyle != null)
                comboText.setTextColor(ContextCompat.getColor(container.context, qkStyle.primaryColorResID))

            // ポップアップアニメーション
            val animator = ObjectAnimator.ofPropertyValuesHolder(
                comboText,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
                PropertyValuesHolder.ofFloat(
                    View.SCALE_X,
                    0.5f,
                    if (fever) 1.7f else 1.4f
                ),
                PropertyValuesHolder.ofFloat(
                    View.SCALE_Y,
                    0.5f,
                    if (fever) 1.7f else 1.4f
                )
            ).apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationCancel(animation: Animator) = Unit
                    // Android also calls onAnimationEnd after a cancel, so the label is hidden in
                    // either case.
                    override fun onAnimationEnd(animation: Animator) {
                        comboText.visibility = View.INVISIBLE
                    }

                    override fun onAnimationRepeat(animation: Animator) = Unit
                    override fun onAnimationStart(animation: Animator) = Unit
                })
            }
            // Alpha goes from 0 to 1 and scale goes from 0.5 to the target over 300 ms; each
            // qualifying answer starts a new animator.
            animator.duration = 300

            animator.start()
        }
    }
}
