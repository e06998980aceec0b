/*
 * A handwriting scratch pad shown alongside up to four answer-choice buttons: the user sketches on
 * a TegakiView, can undo or clear strokes with a sound, and picks a choice, which calls dismiss()
 * and reports the index. Create it with inflate so onFinishInflate wires the pad and the undo,
 * clear and close buttons. Then assign maxChoiceNum, since only its setter attaches the choice
 * listeners.
 */
package jp.co.renmeto.quiz_kit.challenge.mc

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.view.TegakiView
import ui.dismiss

class MCQuestionTegakiNoteView @JvmOverloads constructor(context: Context,
         attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    companion object {
        /**
         * Inflates with no parent, so the returned view is unattached and the caller must place
         * it.
         */
        fun inflate(inflater: LayoutInflater): MCQuestionTegakiNoteView {
            return inflater.inflate(R.layout.qk_challenge_mc_question_tegkaki_note, null) as MCQuestionTegakiNoteView
        }
    }
    /**
     * The default 4 does not run the setter, so the choice buttons have no listeners until this is
     * assigned. Values are clamped to 2..4: 7 becomes 4 and 1 becomes 2. With 3, buttons 0-2
     * report indices 0-2 and button 3 is hidden.
     */
    var maxChoiceNum: Int = 4
        set(value) {
            field = value.coerceIn(2, 4)
            for (i in 0 until 4) {
                if (i < field) {
                    findViewById<View>(mChoiceViewButtonIDs[i]).let { button ->
                        button.setOnClickListener { view -> onChoiceClicked(view, i) }
                    }
                } else {
                    findViewById<View>(mChoiceViewButtonIDs[i]).let { button ->
                        button.visibility = INVISIBLE
                    }
                }
            }
        }

    /**
     * A back-key event calls dismiss() but is still passed to super, so normal dispatch continues.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * 選択肢ボタンのID
     */
    var mChoiceViewButtonIDs = intArrayOf(R.id.qk_challenge_mc_question_user_input_choice0_button,
            R.id.qk_challenge_mc_question_user_input_choice1_button,
            R.id.qk_challenge_mc_question_user_input_choice2_button,
            R.id.qk_challenge_mc_question_user_input_choice3_button)

    /**
     * 手書きビュー
     */
    var tegakiView: TegakiView? = null

    /**
     * 選択肢選択時のリスナー
     */
    var onChoiceSelectedListener: OnChoiceSelectedListener? = null

    /**
     * Clears strokes without a sound, unlike the clear button.
     */
    fun clear() {
        tegakiView?.clear()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        tegakiView = (findViewById<View>(R.id.qk_challenge_question_tegaki_note_tegaki) as TegakiView).apply {
            setTextColor(Color.WHITE)
        }

        findViewById<View>(R.id.qk_challenge_question_undo_button).apply {
            setOnClickListener { view -> onUndoClicked(view) }
        }

        findViewById<View>(R.id.qk_challenge_question_clear_button).apply {
            setOnClickListener { view -> onClearClicked(view) }
        }

        findViewById<View>(R.id.qk_challenge_question_tegaki_note_close_button).apply {
            setOnClickListener { view -> onCloseClicked(view) }
        }
    }

    /**
     * Dismisses before notifying, so the view closes even when no listener is set. The index is
     * the button's position in mChoiceViewButtonIDs.
     */
    private fun onChoiceClicked(view: View, selectedChoiceIndex: Int) {
        dismiss()
        onChoiceSelectedListener ?: return
        onChoiceSelectedListener?.onChoiceSelected(selectedChoiceIndex)
    }

    private fun onUndoClicked(view: View) {
        SoundManager.instance.oggSoundPlayer.play(R.raw.qk_challenge_undo)
        tegakiView?.undo()
    }

    private fun onClearClicked(view: View) {
        SoundManager.instance.oggSoundPlayer.play(R.raw.qk_challenge_tegaki_user_clear)
        tegakiView?.clear()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    // 選択肢タップ時のデリゲート
    interface OnChoiceSelectedListener {
        fun onChoiceSelected(selectedChoiceIndex: Int)
    }
}
