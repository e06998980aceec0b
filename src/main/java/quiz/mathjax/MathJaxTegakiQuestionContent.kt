/*
 * Multiple-choice content for MathJax questions with three choices and an optional handwriting
 * area. When the feature flag resource is on, clear, undo and "kami" buttons are wired to
 * companion handlers; otherwise the handwriting view and those buttons are hidden. The kami button
 * lazily builds a note popup whose selected index is looked up in choiceViewHolders and submitted
 * as the user's choice. onQuestionSet wipes both handwriting surfaces before the base class shows
 * the new question.
 */
package quiz.mathjax

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.math_jax.MathJaxChoiceView
import jp.co.renmeto.quiz_kit.challenge.mc.MCQuestionTegakiNoteView
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.view.TegakiView
import ui.ViewUtils
import choice.ChoiceViewHolder
import choice.McQuestionContentViewHolder

/**
 * The 3 passed to the base class matches maxChoiceNum set on the note view.
 */
class MathJaxTegakiQuestionContent(context: ChallengeActivity) : McQuestionContentViewHolder(context, R.layout.qk_challenge_math_jax_mc_question_content, 3) {
    /**
     * Null until the first kami click, then reused for later clicks.
     */
    private var noteView: MCQuestionTegakiNoteView? = null
    private val tegakiView: TegakiView = this.contentContainer.findViewById(R.id.qk_challenge_question_tegaki)

    init {
        if (context.getResources().getBoolean(R.bool.qk_feature_question_content_tegaki_view_enabled)) {
            this.tegakiView.setTextColor(Color.BLUE)
            // Handlers live in the companion and receive this content explicitly.
            this.contentContainer.findViewById<View>(R.id.qk_challenge_question_clear_button).setOnClickListener { view -> onClearClicked(this, view) }
            this.contentContainer.findViewById<View>(R.id.qk_challenge_question_undo_button).setOnClickListener { view -> onUndoClicked(this, view) }
            this.contentContainer.findViewById<View>(R.id.qk_challenge_question_kami_button).setOnClickListener { view -> onKamiClicked(this, context, view) }
        } else {
            this.tegakiView.setVisibility(View.GONE)
            this.contentContainer.findViewById<View>(R.id.qk_challenge_question_clear_button).setVisibility(View.GONE)
            this.contentContainer.findViewById<View>(R.id.qk_challenge_question_undo_button).setVisibility(View.GONE)
            this.contentContainer.findViewById<View>(R.id.qk_challenge_question_kami_button).setVisibility(View.GONE)
        }

    }

    protected override fun createChoiceViewHolder(button: Button, slot: Int): ChoiceViewHolder {
        // The button's parent is cast to MathJaxChoiceView; a different parent type throws
        // ClassCastException.
        return MathJaxChoicePresenter(button.parent as MathJaxChoiceView)
    }

    override fun resetAnswer() {
        super.resetAnswer()
    }

    override fun onQuestionSet(question: Question) {
        // Cleared before super so strokes from the previous question are gone; noteView stays null
        // if it was never opened.
        this.tegakiView.clear()
        this.noteView?.clear()
        super.onQuestionSet(question)
    }

    private class NoteChoiceListener(private val content: MathJaxTegakiQuestionContent) : MCQuestionTegakiNoteView.OnChoiceSelectedListener {

        override fun onChoiceSelected(choiceIndex: Int) {
            // An index with no holder, or a holder with no user choice, submits nothing.
            getChoiceAt(this.content, choiceIndex)?.getUserChoice()?.let { this.content.submitUserChoice(it) }
        }
    }

    companion object {
        private fun onClearClicked(content: MathJaxTegakiQuestionContent, view: View) {
            SoundManager.instance.oggSoundPlayer.play(R.raw.qk_challenge_tegaki_user_clear)
            content.tegakiView.clear()
        }

        private fun onUndoClicked(content: MathJaxTegakiQuestionContent, view: View) {
            SoundManager.instance.oggSoundPlayer.play(R.raw.qk_challenge_undo)
            content.tegakiView.undo()
        }

        private fun onKamiClicked(content: MathJaxTegakiQuestionContent, context: ChallengeActivity, view: View) {
            if (content.noteView == null) {
                val inflater: LayoutInflater = LayoutInflater.from(context)
                val choiceView: MCQuestionTegakiNoteView = MCQuestionTegakiNoteView.inflate(inflater)
                // Limits the note to three choices, the same count given to the base class.
                choiceView.maxChoiceNum = 3
                choiceView.onChoiceSelectedListener = NoteChoiceListener(content)
                content.noteView = choiceView
            }

            // Shown on every click, whether just created or reused.
            content.noteView?.let { ViewUtils.showPopup(it) }
        }
        private fun getChoiceAt(content: MathJaxTegakiQuestionContent, index: Int): ChoiceViewHolder? {
            // getOrNull yields null for an out-of-range index instead of throwing.
            return content.choiceViewHolders.getOrNull(index)
        }
    }
}
