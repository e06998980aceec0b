/*
 * A button that plays one stored sound path. Each setQuestionFor… setter picks a path from the
 * question and shows the button only when that path is non-empty. A click plays the sound through
 * SoundManager and then hides the button if play-once is on.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.model.question.Question
import app.util.LayoutDimens

/**
 * Shows a button to play sound if the question has
 * the sound data.
 */
class PlaySoundButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
  : AppCompatButton(context, attrs, defStyle) {

  private var soundPath = ""
  private var playOneTime = false

  fun setPlaySoundOneTime(playOneTime: Boolean) {
    this.playOneTime = playOneTime
  }

  fun setQuestionForDescription(question: Question?) {
    setSoundPath(question?.soundPath ?: "")
  }

  fun setQuestionForQuestionResult(question: Question?) {
    // Uses the question's own sound when hasSound is set and falls back to answerSoundPath
    // otherwise; a null question or a null path hides the button.
    val path = if (question != null && question.hasSound) question.soundPath else question?.answerSoundPath
    setSoundPath(path ?: "")
  }

  fun setQuestionForExtraDescription(question: Question?) {
    setSoundPath(question?.extraSoundPath ?: "")
  }

  private fun setSoundPath(value: String) {
    soundPath = value
    visibility = if (value.isNotEmpty()) VISIBLE else GONE
  }

  init {
    setOnClickListener {
      // isBlank also skips paths made only of whitespace, which setSoundPath still leaves visible.
      if (soundPath.isBlank()) {
        return@setOnClickListener
      }

      SoundManager.instance.play(context, LayoutDimens.resolveSoundPath(context, soundPath))
      hideIfPlayedOnce()
    }
  }

  private fun hideIfPlayedOnce() {
    if (!playOneTime) {
      return
    }
    visibility = GONE
  }

}
