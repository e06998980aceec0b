/*
 * Shows a multiple-choice question. onQuestionSet grows a pool of choice buttons to the choice
 * count, binds each visible button to an MCUserChoice and hides the rest. setAnswerEnabled
 * switches all the buttons on or off together. A tapped choice comes back through submitUserChoice
 * and is passed to challengeActivity.answer.
 */
package word

import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import choice.ChoiceViewHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeQuestionContent
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionIndexBinder
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.MCUserChoice
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService

/**
 * The multiple-choice question: the question index, the description (text and image) and one
 * button per choice, shuffled when the question asks for it. A tap on a choice answers.
 */
class WordQuestionContentViewHolder(challengeActivity: ChallengeActivity) :
    QuestionContentViewHolder(
        challengeActivity,
        R.layout.qk_challenge_word_question_content,
        R.id.qk_challenge_question_description,
        0
    ), ChoiceViewHolder.ChoiceViewHolderListener, ChallengeQuestionContent {

    private val indexView: TextView = contentContainer.findViewById(R.id.qk_challenge_question_index)
    private val userInputView: LinearLayout = contentContainer.findViewById(R.id.qk_challenge_question_user_input)
    /**
     * The pool is kept across questions and only ever grows, so buttons left over from a question
     * with more choices are hidden, not removed.
     */
    private val choiceViewHolders = ArrayList<ChoiceViewHolder>()

    override fun asContentHolder(): ChallengeQuestionContent = this

    override fun bindChallenge(challenge: Challenge) {
        QuestionIndexBinder.bindQuestionIndex(indexView, challenge)
    }

    /**
     * Left empty, so this holder does not react to an answered choice.
     */
    override fun onUserChoice(challengeService: ChallengeService, userChoice: UserChoice) {
    }

    override fun onQuestionSet(currentQuestion: Question) {
        val count = currentQuestion.choices.size
        // Buttons are added only to cover the shortfall: 3 held and 4 choices adds one. Each new
        // button has weight 1, so all buttons get equal shares of the layout.
        while (choiceViewHolders.size < count) {
            // With isAllCaps off, the choice text keeps the case it was written in.
            val button = Button(challengeActivity).apply { isAllCaps = false }
            userInputView.addView(button, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            choiceViewHolders.add(ChoiceViewHolder(button).also { it.setListener(this) })
        }
        // indices maps each display position to a choice index. After a shuffle such as [2, 0, 1],
        // the first button shows choice 2.
        val indices = (0 until count).toMutableList()
        if (currentQuestion.isRandomChoices()) {
            indices.shuffle()
        }
        choiceViewHolders.forEachIndexed { position, holder ->
            if (position < count) {
                holder.getView().visibility = android.view.View.VISIBLE
                // Both the display position and the mapped choice index go into MCUserChoice.
                // reset then runs after bind on the reused holder.
                holder.bind(MCUserChoice(currentQuestion, position, indices[position]))
                holder.reset()
            } else {
                // Extra holders from an earlier, larger question are hidden.
                holder.getView().visibility = android.view.View.GONE
            }
        }
    }

    override fun setAnswerEnabled(enabled: Boolean) {
        choiceViewHolders.forEach { it.setEnabled(enabled) }
    }

    /**
     * Reached from a ChoiceViewHolder, since this class registers itself as the listener of each
     * one it creates.
     */
    override fun submitUserChoice(userChoice: MCUserChoice) {
        challengeActivity.answer(userChoice)
    }
}
