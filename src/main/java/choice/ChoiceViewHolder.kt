/*
 * Holds one answer option's view and the MCUserChoice bound to it. bind stores the choice and
 * shows it, by default as text when the view is a TextView. A click goes through onChoiceTouched,
 * which passes the stored choice to the listener only while touch is enabled and a choice has been
 * bound. Subclasses can change the drawing, the clearing and how the touch hook is attached.
 */
package choice

import android.view.View
import android.widget.TextView
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.MCUserChoice

/**
 * One option of a multiple-choice question: it shows its choice and, when touched while enabled,
 * submits it to the listener.
 */
open class ChoiceViewHolder(private val view: View) {

    interface ChoiceViewHolderListener {
        fun submitUserChoice(userChoice: MCUserChoice)
    }

    private var listener: ChoiceViewHolderListener? = null
    private var userChoice: MCUserChoice? = null
    private var touchEnabled = true

    /**
     * This runs during construction, so an override of attachTouchListener in a subclass runs
     * before that subclass's own fields are initialized.
     */
    init {
        attachTouchListener()
    }

    fun setListener(listener: ChoiceViewHolderListener?) {
        this.listener = listener
    }

    fun getView(): View = view

    fun getUserChoice(): MCUserChoice? = userChoice

    fun isTouchEnabled(): Boolean = touchEnabled

    /**
     * Sets both the flag checked in onChoiceTouched and the view's enabled state. The flag alone
     * is enough to stop a submission.
     */
    fun setEnabled(enabled: Boolean) {
        touchEnabled = enabled
        view.isEnabled = enabled
    }

    fun bind(userChoice: MCUserChoice) {
        this.userChoice = userChoice
        showChoice(userChoice)
    }

    open fun bindChallenge(challenge: Challenge) {
    }

    open fun showChoice(userChoice: MCUserChoice) {
        (view as? TextView)?.text = userChoice.description
    }

    /**
     * Clears what an answer left on the option.
     */
    open fun reset() {
        clearState()
    }

    open fun clearState() {
    }

    protected open fun attachTouchListener() {
        view.setOnClickListener { onChoiceTouched() }
    }

    protected fun onChoiceTouched() {
        if (!touchEnabled) return
        userChoice?.let { listener?.submitUserChoice(it) }
    }
}
