/*
 * Builds a multiple-choice question screen on QuestionContentViewHolder. At construction it walks
 * the user-input view tree, keeps the first optionCnt buttons and wraps each in a ChoiceViewHolder
 * that reports back to this class. For each question it picks which choice indices to show, binds
 * them to the slots in order and hides any unused slots. A submitted choice disables every slot
 * and hands the choice to the challenge activity.
 */
package choice

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.LayoutRes
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionIndexBinder
import jp.co.renmeto.quiz_kit.challenge.html_mc.ChoiceButtonViewHolder
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.MCUserChoice
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * Multiple choice on the first [optionCnt] buttons of the layout's user input view. A question
 * with more choices than buttons shows its correct choice and randomly picked wrong ones; extra
 * buttons are hidden.
 */
open class McQuestionContentViewHolder(
    activity: ChallengeActivity,
    @LayoutRes layoutResID: Int,
    private val optionCnt: Int
) : QuestionContentViewHolder(activity, layoutResID, R.id.qk_challenge_question_description, 0),
    ChoiceViewHolder.ChoiceViewHolderListener {

    private val indexView: TextView? = contentContainer.findViewById(R.id.qk_challenge_question_index)
    protected val choiceViewHolders = ArrayList<ChoiceViewHolder>()

    init {
        val buttons = ArrayList<Button>()
        collectButtons(contentContainer.findViewById(R.id.qk_challenge_question_user_input), buttons)
        // If the layout has fewer buttons than optionCnt, there are simply fewer slots.
        // createChoiceViewHolder is called from this constructor, so an override cannot yet rely
        // on fields of its own subclass.
        buttons.take(optionCnt).forEachIndexed { slot, button ->
            val holder = createChoiceViewHolder(button, slot)
            holder.setListener(this)
            choiceViewHolders.add(holder)
        }
    }

    protected open fun createChoiceViewHolder(button: Button, slot: Int): ChoiceViewHolder = ChoiceButtonViewHolder(button)

    /**
     * Choices are bound before the description view gets the question.
     */
    override fun onQuestionSet(currentQuestion: Question) {
        super.onQuestionSet(currentQuestion)
        val shown = choiceIndices(currentQuestion)
        choiceViewHolders.forEachIndexed { slot, holder ->
            if (slot < shown.size) {
                holder.getView().visibility = View.VISIBLE
                // Each slot's choice is built from the question, the slot number and the choice
                // index picked for that slot.
                holder.bind(MCUserChoice(currentQuestion, slot, shown[slot]))
            } else {
                holder.getView().visibility = View.GONE
            }
        }
    }

    override fun onQuestionChanged(currentQuestion: Question) {
        super.onQuestionChanged(currentQuestion)
        indexView?.let { QuestionIndexBinder.bindQuestionIndex(it, challenge) }
    }

    private fun choiceIndices(question: Question): List<Int> {
        val all = question.choices.indices.toList()
        val kinds = question.getAnswerKinds()
        val correct = all.filter { kinds.getOrNull(it) == AnswerKind.MARU }.take(1)
        // Only the first MARU choice is kept as correct; if there is none, every slot is filled at
        // random. For example, with 6 choices, optionCnt 4 and correct index 2, the result is [2]
        // plus 3 of the other five; with 4 or fewer choices all are used. The list is then
        // shuffled for random-choice questions and sorted otherwise, so in the shuffled case the
        // correct choice need not come first.
        val indices = if (all.size <= optionCnt) all else correct + (all - correct).shuffled().take(optionCnt - correct.size)
        return if (question.isRandomChoices()) indices.shuffled() else indices.sorted()
    }

    override fun setAnswerEnabled(enabled: Boolean) {
        for (holder in choiceViewHolders) {
            holder.setEnabled(enabled)
        }
    }

    /**
     * Disabling the slots first means a second tap cannot submit again while the answer is being
     * handled.
     */
    override fun submitUserChoice(userChoice: MCUserChoice) {
        setAnswerEnabled(false)
        challengeActivity.answer(userChoice)
    }

    /**
     * The search is depth-first in child order, so slot order follows the order of buttons in the
     * layout.
     */
    private fun collectButtons(view: View?, into: MutableList<Button>) {
        if (view is Button) {
            into.add(view)
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                collectButtons(view.getChildAt(i), into)
            }
        }
    }
}
