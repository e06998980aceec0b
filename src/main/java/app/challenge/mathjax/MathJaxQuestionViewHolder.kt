/*
 * Connects a math key-pad input view to a challenge question screen. The init block finds the
 * handwriting, key-pad and index views in contentContainer, registers this holder as the key-pad's
 * delegate, and attaches handlers to the clear and popup buttons. Key-pad events arrive in
 * onAnswer: a confirmed input is judged and sent to challengeActivity.answer, and any other input
 * is shown as a preview in the question description view. onQuestionChanged lets the base class
 * run first, then clears both handwriting surfaces and may re-apply the current input to the
 * description.
 */
package app.challenge.mathjax

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import quiz.answer.UserInput
import ui.ViewUtils
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeQuestionContent
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.TegakiNoteView
import jp.co.renmeto.quiz_kit.challenge.math_jax.MathJaxQuestionDescriptionView
import jp.co.renmeto.quiz_kit.challenge.math_jax_key_pad.MathKeyPadUserInputView
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.view.TegakiView

class MathJaxQuestionViewHolder(
    challengeActivity: ChallengeActivity
): QuestionContentViewHolder(
    challengeActivity, R.layout.qk_challenge_math_jax_key_pad_question_content, R.id.qk_challenge_question_description, 0), MathKeyPadUserInputView.OnAnswerListener {

    // ===== 変数定義 (ここから) =====

    private val tegakiView: TegakiView

    /**
     * Created only on the first popup tap and reused afterwards, so it stays null until then.
     */
    private var tegakiNote: TegakiNoteView? = null

    private val userInputView: MathKeyPadUserInputView

    private val indexView: ChallengeQuestionContent

    // ===== 初期化処理 (ここから) =====


    init {
        tegakiView = contentContainer.findViewById(R.id.qk_challenge_question_tegaki)
        tegakiView.setTextColor(Color.BLUE)

        userInputView = contentContainer.findViewById(R.id.qk_challenge_question_user_input)
        // Routes the key-pad's answer events to onAnswer.
        userInputView.delegate = this

        indexView = contentContainer.findViewById(R.id.qk_challenge_question_index)

        // The key-pad view is handed to the base holder as its resultContent.
        resultContent = userInputView

        contentContainer.findViewById<View>(R.id.qk_challenge_question_note_clear_button).setOnClickListener { v ->
            clearTegaki(v)
        }

        contentContainer.findViewById<View>(R.id.qk_challenge_question_kami_button).setOnClickListener { v ->
            toggleTegakiNote(challengeActivity, v)
        }

        if (challengeActivity.resources.getBoolean(R.bool.qk_safe_mode)) {
            // セーフモード時は非表示にする
            shareButton?.visibility = View.INVISIBLE
        }
    }

    // ===== メソッド (ここから) =====

    private fun clearTegaki(v: View) {
        // The clear sound plays before the strokes are wiped.
        SoundManager.instance.oggSoundPlayer.play(R.raw.qk_challenge_tegaki_user_clear)
        tegakiView.clear()
    }

    private fun toggleTegakiNote(challengeActivity: ChallengeActivity, v: View) {
        // Later taps reuse the same note instance instead of inflating a new one.
        if (tegakiNote == null) {
            val inflater = LayoutInflater.from(challengeActivity)
            tegakiNote = TegakiNoteView.inflate(inflater)
        }
        tegakiNote?.let { view ->
            ViewUtils.showPopup(view)
        }
    }

    override fun onAnswer(userInput: UserInput) {
        // Without a current question there is nothing to build a UserChoice from, so the input is
        // ignored.
        val question = currentQuestion ?: return

        // A confirmed input ends here: judge() and answerText go to the activity, and the preview
        // is not updated.
        if (userInput.getConfirmed()) {
            // 解答処理
            challengeActivity.answer(UserChoice(question, userInput.judge(), userInput.answerText))
            return
        }
        (questionDescriptionView as MathJaxQuestionDescriptionView?)?.let {
            it.applyUserInput(userInput)
        }
    }

    override fun onQuestionChanged(question: Question) {
        // The base class handles the new question first, then this holder's views are reset.
        super.onQuestionChanged(question)

        // クリア
        tegakiView.clear()
        // Safe call because the note exists only after it has been opened once.
        tegakiNote?.clearTegaki()

        // Inputs with fewer than two display cells are not re-applied. For example, 1 cell is
        // skipped and 3 cells are applied. return@let leaves only this lambda.
        userInputView.userInput?.let {
            if (it.getDisplayCells().size < 2) {
                return@let
            }
            userInputView.userInput?.let {
                (questionDescriptionView as MathJaxQuestionDescriptionView?)?.applyUserInput(it)
            }
        }
    }

    /**
     * The index view serves as this holder's content holder.
     */
    override fun asContentHolder(): ChallengeQuestionContent? {
        return indexView
    }
}
