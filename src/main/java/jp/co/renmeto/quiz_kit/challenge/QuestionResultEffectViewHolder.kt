/*
 * Base for the view that shows the per-question result effect. It wraps a root ViewGroup, either
 * given or inflated from a layout. Subclasses react to a question being shown, to an answer and to
 * the move to the next question.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/**
 * 結果のエフェクト表示クラス
 *
 */
abstract class QuestionResultEffectViewHolder(view: ViewGroup) {
    val context: Context
    val container: ViewGroup
    var isEnabled: Boolean

    /**
     * Returns the same object as context.
     */
    val contextEffect: Context
        get() = context

    /**
     * Inflates with a null parent, so the root's layout parameters are not resolved against any
     * container.
     */
    constructor(
        challengeActivity: ChallengeActivity,
        @LayoutRes layoutID: Int
    ) : this(LayoutInflater.from(challengeActivity).inflate(layoutID, null, false) as ViewGroup)

    /**
     * view and resultLayout default to the wrapped container; nextButtonView is null unless a
     * subclass supplies one.
     */
    open val view: ViewGroup
        get() = container

    open val nextButtonView: View?
        get() = null

    /**
     * The group the result content is laid out in (builders add their answer view to it).
     */
    open fun resultLayout(): ViewGroup = view

    abstract fun onQuestionShown(
        challengeActivity: ChallengeActivity,
        challenge: Challenge,
        question: Question?
    )

    abstract fun onNextQuestion(isManualNext: Boolean)
    abstract fun onAnswered(challenge: Challenge, userChoice: UserChoice)

    init {
        container = view
        // Starts enabled; nothing in this class reads the flag.
        isEnabled = true
        context = view.context
    }
}
