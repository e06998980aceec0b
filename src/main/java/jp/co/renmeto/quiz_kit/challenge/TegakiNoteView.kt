/*
 * A note overlay inflated from R.layout.qk_challenge_tegkaki_note. onFinishInflate looks up the
 * TegakiView, sets its text color to white, and wires the undo, clear and close buttons. Undo and
 * clear each play their own sound, then act on the TegakiView; close and the back key call
 * dismiss. clearTegaki clears without any sound.
 */
package jp.co.renmeto.quiz_kit.challenge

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

class TegakiNoteView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    companion object {
        /**
         * This inflates with no parent, so the root gets no container layout params. The layout
         * root must be a TegakiNoteView, or the cast throws.
         */
        fun inflate(inflater: LayoutInflater): TegakiNoteView = inflater.inflate(R.layout.qk_challenge_tegkaki_note, null) as TegakiNoteView
    }

    /**
     * This stays null until onFinishInflate. Until then, the null-safe calls make undo, clear and
     * clearTegaki do nothing.
     */
    var tegakiView: TegakiView? = null

    private fun onUndoClick(v: View) {
        SoundManager.instance.oggSoundPlayer.play(R.raw.qk_challenge_undo)
        tegakiView?.undo()
    }

    private fun onClearClick(v: View) {
        SoundManager.instance.oggSoundPlayer.play(R.raw.qk_challenge_tegaki_user_clear)
        tegakiView?.clear()
    }

    private fun onCloseClick(v: View) {
        this.dismiss()
    }

    fun clearTegaki() {
        tegakiView?.clear()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Every back-key event triggers dismiss, and the event is then still handed to the
        // superclass, whose result is returned.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            this.dismiss()
        }
        return super.dispatchKeyEvent(event)
    }

    fun hideCloseButton() {
        findViewById<View>(R.id.qk_challenge_question_tegaki_note_close_button).visibility = View.GONE
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        tegakiView = (findViewById<View>(R.id.qk_challenge_question_tegaki_note_tegaki) as TegakiView).apply {
            setTextColor(Color.WHITE)
        }
        findViewById<View>(R.id.qk_challenge_question_undo_button).setOnClickListener { onUndoClick(it) }
        findViewById<View>(R.id.qk_challenge_question_clear_button).setOnClickListener { onClearClick(it) }
        findViewById<View>(R.id.qk_challenge_question_tegaki_note_close_button).setOnClickListener { onCloseClick(it) }
    }
}
