/*
 * Shows a speaker button that plays one sound file. Callers set soundPath directly or through the
 * two question setters, and the setter hides the button when the path is empty. A click resolves
 * the path, hands it to SoundManager and then notifies playQuestionHandler.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.model.question.Question
import kotlin.jvm.JvmOverloads
import app.util.LayoutDimens

/**
 * 音声の再生ボタン
 *
 */
class PlaySoundImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageButton(context, attrs, defStyle) {
    /**
     * Optional listener called after each click that starts playback; clicks with a blank path
     * never reach it.
     */
    var playQuestionHandler: PlayQuestionHandler? = null

    /** 再生する音声のパス（空の場合はボタンを非表示にする）
     *
     */
    var soundPath: String = ""
        set(value) {
            field = value
            // INVISIBLE keeps the button's layout space. The initial empty value does not run this
            // setter, so until soundPath is first assigned the button keeps the visibility the
            // layout gave it.
            visibility = if (value.isNotEmpty()) View.VISIBLE else View.INVISIBLE
        }

    fun setQuestionForDescription(question: Question?) {
        soundPath = question?.soundPath ?: ""
    }

    fun setQuestionForQuestionResult(question: Question?) {
        // Uses the question sound when hasSound is true and the answer sound otherwise; a null
        // question or a null path gives "", which hides the button.
        soundPath = (if (question?.hasSound == true) {
            question.soundPath
        } else {
            question?.answerSoundPath
        }) ?: ""
    }

    init {
        // The listener passes the button itself, so the companion handler reads soundPath at click
        // time rather than at setup.
        setOnClickListener { onPlayButtonClick(this, context, it) }
        setImageResource(R.drawable.qk_icon_speaker)
        setPadding(0, 0, 0, 0)
        setBackgroundColor(Color.TRANSPARENT)
        scaleType = ImageView.ScaleType.FIT_XY
    }

    companion object {
        private fun onPlayButtonClick(
            holder: PlaySoundImageButton,
            context: Context,
            view: View?
        ) {
            val path = holder.soundPath
            // isBlank also stops a whitespace-only path, which the setter still leaves visible.
            if (path.isBlank()) return
            SoundManager.instance.play(context, LayoutDimens.resolveSoundPath(context, path))
            holder.playQuestionHandler?.onPlayRequested()
        }
    }

    /**
     * 音声再生のイベント
     *
     */
    interface PlayQuestionHandler {
        fun onPlayRequested()
    }
}
