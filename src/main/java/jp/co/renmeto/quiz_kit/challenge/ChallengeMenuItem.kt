/*
 * Base for the challenge screen's action-bar entries. attach stores the activity and the Android
 * MenuItem, and the protected helpers forward icon, title and click-listener changes to that
 * MenuItem; before attach they do nothing. It also keeps the current question for subclasses and
 * answers the timer delegate callbacks with empty bodies that subclasses may override.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.view.MenuItem
import jp.co.renmeto.quiz_kit.model.question.Question

abstract class ChallengeMenuItem: QuestionTimerInterface.QuestionTimerDelegateInterface {
    private var menuItem: MenuItem? = null
    private var activity: ChallengeActivity? = null
    private var question: Question? = null

    open fun attach(challengeActivity: ChallengeActivity, menuItem: MenuItem) {
        this.activity = challengeActivity
        this.menuItem = menuItem
    }

    protected fun setIcon(icon: Int) {
        this.menuItem?.setIcon(icon)
    }

    protected fun setClickListener(clickListener: MenuItem.OnMenuItemClickListener) {
        this.menuItem?.setOnMenuItemClickListener(clickListener)
    }

    /**
     * Only stores the question; overriding subclasses call super first so getQuestion already
     * returns the new value when they refresh.
     */
    open fun setQuestion(question: Question) {
        this.question = question
    }

    public fun getQuestion(): Question? {
        return this.question
    }

    protected fun setTitle(title: Int) {
        this.menuItem?.setTitle(title)
    }

    protected fun setTitleText(title: CharSequence) {
        this.menuItem?.setTitle(title)
    }

    override fun onTimerStart(questionTimer: QuestionTimerInterface) {
    }

    override fun onTimerTick(questionTimer: QuestionTimerInterface, elapsedTimeInMillis: Long, remainingTimeInMillis: Long) {
    }

    override fun onTimerStop(questionTimer: QuestionTimerInterface) {
    }

}
