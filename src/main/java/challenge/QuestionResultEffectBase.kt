package challenge

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.AnswerResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionResultAnswerView
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import resultcontent.QuestionResultContentGenerator

/**
 * The per-question result panel laid over the question: the effect (icon, next button) and the
 * answer view. It opens on an answer; a tap on it (accepted [showDelay] ms after it opened) or,
 * with [hideDelay] > 0, that many ms close it and move on to the next question.
 */
open class QuestionResultEffectBase(
    challengeActivity: ChallengeActivity,
    @LayoutRes layoutResID: Int,
    val questionResultContentGenerator: QuestionResultContentGenerator,
    val questionResultEffectViewHolder: QuestionResultEffectViewHolder,
    private val showDelay: Int,
    private val hideDelay: Int
) : QuestionResultViewHolder(challengeActivity, layoutResID) {

    /**
     * Default layout with no tap delay and no automatic close.
     */
    constructor(
        challengeActivity: ChallengeActivity,
        questionResultContentGenerator: QuestionResultContentGenerator,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder
    ) : this(challengeActivity, questionResultContentGenerator, questionResultEffectViewHolder, 0, 0)

    constructor(
        challengeActivity: ChallengeActivity,
        questionResultContentGenerator: QuestionResultContentGenerator,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder,
        showDelay: Int,
        hideDelay: Int
    ) : this(
        challengeActivity, R.layout.qk_challenge_question_result, questionResultContentGenerator,
        questionResultEffectViewHolder, showDelay, hideDelay
    )

    /**
     * Bound to the main looper, so the automatic close runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Stays 0 until startEffect. Until then the elapsed time is huge, so showDelay never holds
     * back a tap.
     */
    private var openedAt = 0L
    /**
     * Set by finish. While true, dismiss reports the selection instead of moving on to the next
     * question.
     */
    private var finished = false
    private val hideRunnable = Runnable { dismiss() }

    /**
     * Created on first use, so a subclass's createAnswerView can read the subclass's own fields.
     */
    private val answerView: QuestionResultAnswerView by lazy {
        // Falls back to the container itself when it has no answer slot. The !! throws when there
        // is no container at all.
        val parent = container?.findViewById<ViewGroup>(R.id.qk_challenge_question_result_answer) ?: container!!
        createAnswerView(activity, parent)
    }

    init {
        container?.let { group ->
            val effectParent = group.findViewById<ViewGroup>(R.id.qk_challenge_question_result_effect) ?: group
            (questionResultEffectViewHolder.container.parent as? ViewGroup)?.removeView(questionResultEffectViewHolder.container)
            effectParent.addView(questionResultEffectViewHolder.container)
            // Hidden until an answer arrives.
            group.visibility = View.GONE
            group.setOnClickListener { onTapped() }
        }
        // The next button goes through the same showDelay check as a tap on the panel.
        questionResultEffectViewHolder.nextButtonView?.setOnClickListener { onTapped() }
    }

    /**
     * Builds the answer view, adds it to [parent] and returns it. By default the answer text and
     * image.
     */
    open fun createAnswerView(context: Context, parent: ViewGroup): QuestionResultAnswerView {
        val view = LayoutInflater.from(context).inflate(R.layout.qk_challenge_question_result_answer, parent, false) as ViewGroup
        parent.addView(view)
        return AnswerResultViewHolder(
            view, R.id.qk_challenge_answer, R.id.qk_challenge_answer_text, R.id.qk_challenge_answer_image,
            questionResultContentGenerator
        )
    }

    fun contentView(): View? = container

    override fun bindChallenge(challenge: Challenge) {
        // Drops a close scheduled for the previous challenge so it cannot fire into this one.
        handler.removeCallbacks(hideRunnable)
        finished = false
        container?.visibility = View.GONE
        answerView.clear()
        hideGameOverText(challenge)
    }

    override fun bindQuestion(challenge: Challenge, question: Question) {
        container?.visibility = View.GONE
        questionResultEffectViewHolder.onQuestionShown(activity, challenge, question)
    }

    override fun bindUserChoice(challenge: Challenge, userChoice: UserChoice) {
        // The answer and the round text are filled in before the panel becomes visible.
        prepare(challenge, userChoice)
        showRoundText(challenge, userChoice)
        container?.visibility = View.VISIBLE
        container?.bringToFront()
        // The tap delay counts from the moment the panel shows.
        startEffect()
        questionResultEffectViewHolder.onAnswered(challenge, userChoice)
        notifyShown()
        // Level-up comes last, since its end (finishLevelUp) schedules the automatic close.
        playLevelUp(challenge, userChoice.answerKind)
    }

    /** Shows the answer of [userChoice] (none: an empty answer view). */
    fun prepare(challenge: Challenge, userChoice: UserChoice?) {
        if (userChoice != null) answerView.showAnswer(challenge, userChoice) else answerView.clear()
    }

    /** Cancels a pending automatic close. */
    fun reset() {
        handler.removeCallbacks(hideRunnable)
    }

    /** The panel is open from now (taps count showDelay from here). */
    fun startEffect() {
        openedAt = System.currentTimeMillis()
    }

    /** Hooks for effects with rounds and a game over (survival); nothing by default. */
    open fun hideGameOverText(challenge: Challenge) {}

    open fun showRoundText(challenge: Challenge, userChoice: UserChoice) {}

    /** A level-up effect for the answer; by default none, so it is over at once. */
    open fun playLevelUp(challenge: Challenge, answer: AnswerKind) {
        // An override must call finishLevelUp when its effect ends, or no automatic close is ever
        // scheduled.
        finishLevelUp()
    }

    /** After the level-up effect: with hideDelay > 0 the panel closes that many ms later. */
    fun finishLevelUp() {
        if (hideDelay > 0) {
            // With hideDelay 0 only a tap closes the panel. A hideDelay of 1500 closes it 1.5 s
            // after the level-up ends.
            handler.postDelayed(hideRunnable, hideDelay.toLong())
        }
    }

    override fun finish(challenge: Challenge) {
        // Drops a pending close so the timer cannot run dismiss after the challenge is over.
        handler.removeCallbacks(hideRunnable)
        container?.visibility = View.GONE
        // Set before showResult, so a dismiss called from a subclass's result effect takes the
        // finished path.
        finished = true
        showResult(challenge)
    }

    /**
     * The challenge is over. By default the challenge result is shown at once; an effect that
     * shows something first (a game over) calls dismiss() when it is done.
     */
    open fun showResult(challenge: Challenge) {
        super.finish(challenge)
    }

    private fun onTapped() {
        // With showDelay 500, a tap 300 ms after opening is ignored and one at 600 ms closes the
        // panel.
        if (System.currentTimeMillis() - openedAt < showDelay) return
        dismiss()
    }

    /**
     * Closes the panel and moves on to the next question.
     */
    fun dismiss() {
        handler.removeCallbacks(hideRunnable)
        // After finish, dismiss only hides the panel and reports the selection. No next question
        // follows.
        if (finished) {
            container?.visibility = View.GONE
            notifySelected()
            return
        }
        // A second close (a tap plus the timer) does nothing once the panel is hidden.
        if (container?.visibility != View.VISIBLE) return
        container.visibility = View.GONE
        // The answer is cleared before close, so the next question's panel opens empty.
        answerView.clear()
        close()
        activity.questionContentViewHolder?.onFinishing()
    }
}
