/*
 * Base for a result panel tied to a ChallengeActivity. Subclasses bind the challenge, question and
 * user choice, and report progress to an optional Listener through the protected notify methods.
 * notifyShown calls onResultPrepared, notifySelected calls onResultShown, and notifyHidden calls
 * onResultDismissed. close ends in onResultDismissed, and by default finish ends in onResultShown.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

abstract class QuestionResultViewHolder {
    interface Listener {
        fun onResultPrepared(holder: QuestionResultViewHolder)

        fun onResultShown(holder: QuestionResultViewHolder)

        fun onResultDismissed(holder: QuestionResultViewHolder)
    }

    val activity: ChallengeActivity

    val container: ViewGroup?

    var listener: Listener? = null

    constructor(activity: ChallengeActivity, container: ViewGroup?) {
        this.activity = activity
        this.container = container
        container?.isClickable = false
        container?.setOnClickListener(null)
    }

    /**
     * A resource ID of 0 gives a null container. Otherwise the layout is inflated against
     * activity.contentView without being attached, so its layout params are generated for that
     * parent.
     */
    constructor(activity: ChallengeActivity, contentResID: Int) :
        this(activity,
             if (contentResID != 0) LayoutInflater.from(activity).inflate(contentResID, activity.contentView, false) as ViewGroup else null)

    protected fun notifyShown() {
        listener?.onResultPrepared(this)
    }

    protected fun notifySelected() {
        listener?.onResultShown(this)
    }

    protected fun notifyHidden() {
        listener?.onResultDismissed(this)
    }

    open fun onChallengeChanged(challenge: Challenge) {}

    /**
     * The last question is done: by default the listener is told to show the challenge result.
     */
    open fun finish(challenge: Challenge) {
        notifySelected()
    }

    fun close() {
        notifyHidden()
    }

    abstract fun bindChallenge(challenge: Challenge)

    abstract fun bindQuestion(challenge: Challenge, question: Question)

    abstract fun bindUserChoice(challenge: Challenge, userChoice: UserChoice)
}
