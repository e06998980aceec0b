package jp.co.renmeto.quiz_kit.challenge.shooter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import choice.ChoiceViewHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.MCUserChoice
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * Moving-choices panel of the shooter MC game: each choice flies right to left along its own
 * lane, one step per timer tick, and wraps around; touching a choice shoots it (answers).
 */
class ShooterMCQuestionUserInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle), AnimatedButtonView {

    private val choiceViews = ArrayList<ChoiceTextViewHolder>(MAX_CHOICES)
    override var question: Question? = null
        set(value) {
            field = value
            value?.let { bindChoices(it) }
        }
    override var questionIndex: Int = 0
    private var iterationCount = 10
    private var step = 0
    private var running = false

    init {
        // The choices are placed by hand on each tick.
        clipChildren = false
    }

    /**
     * Number of ticks a choice needs to cross the panel once.
     */
    fun setIterationCount(count: Int) {
        // At least 1, since placeChoices divides by iterationCount.
        iterationCount = Math.max(1, count)
    }

    /**
     * Creates the choice views; each reports its touch to [listener].
     */
    fun setChoiceViews(listener: ChoiceViewHolder.ChoiceViewHolderListener) {
        val inflater = LayoutInflater.from(context)
        for (i in 0 until MAX_CHOICES) {
            val view = inflater.inflate(R.layout.qk_shooter_mc_choice, this, false) as RelativeLayout
            addView(view)
            val holder = ChoiceTextViewHolder(view, R.id.qk_shooter_challenge_choice_text)
            holder.setListener(listener)
            choiceViews.add(holder)
        }
    }

    private fun bindChoices(question: Question) {
        // Choices past the number of views are never shown; before setChoiceViews there are no
        // views and nothing is bound.
        val count = Math.min(question.choices.size, choiceViews.size)
        // order[slot] is the choice index a slot shows; it stays in choice order unless the
        // question randomises its choices.
        val order = (0 until count).toMutableList()
        if (question.isRandomChoices()) {
            order.shuffle()
        }
        choiceViews.forEachIndexed { slot, holder ->
            if (slot < count) {
                holder.bind(MCUserChoice(question, slot, order[slot]))
                holder.setEnabled(true)
                holder.getView().visibility = VISIBLE
            } else {
                holder.setEnabled(false)
                holder.getView().visibility = GONE
            }
        }
        // A new question starts from the starting positions; step counts ticks since then.
        step = 0
        placeChoices(true)
        // The sizes placeChoices uses may still be 0 before layout; onLayout places the choices
        // again with real sizes.
        requestLayout()
    }

    /**
     * A disabled panel also stops its choices from being shot.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // With no question every choice is disabled; enabling re-enables only the bound slots.
        val count = Math.min(question?.choices?.size ?: 0, choiceViews.size)
        choiceViews.forEachIndexed { slot, holder -> holder.setEnabled(enabled && slot < count) }
    }

    /**
     * Advances the flight one step while the timer runs.
     */
    fun tick() {
        // Ticks while stopped are ignored, so step keeps its value and the flight resumes where it
        // stopped.
        if (!running) {
            return
        }
        step++
        placeChoices(false)
    }

    fun startTimer() {
        running = true
    }

    fun stopTimer() {
        running = false
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        placeChoices(false)
    }

    /**
     * Lane i is at (i + 1) / (n + 1) of the height; the choices start a quarter of the width apart
     * and move width / iterationCount per step.
     */
    private fun placeChoices(newQuestion: Boolean) {
        val shown = choiceViews.filter { it.getView().visibility == VISIBLE }
        if (shown.isEmpty()) {
            return
        }
        // A lane wraps after the panel width plus one choice width, so a choice fully leaves the
        // left edge before reappearing. At least 1 for floorMod while the widths are still 0.
        val span = Math.max(1, width + shown[0].getView().width)
        shown.forEachIndexed { i, holder ->
            val start = width - (i * span / (shown.size + 1)) % span
            // floorMod keeps the offset within 0 until span as step grows; every choice is shifted
            // left by half the first choice's width. Step 1 of 10: 800 - 100 - 100 = 600.
            val x = Math.floorMod(start - step * span / iterationCount, span) - shown[0].getView().width / 2
            // Height 500 with three shown: lanes at 125, 250, 375.
            val y = (i + 1) * height / (shown.size + 1)
            if (newQuestion) holder.showAt(x, y) else holder.layoutAt(x, y)
        }
    }

    companion object {
        private const val MAX_CHOICES = 4
    }
}
