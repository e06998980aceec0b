/*
 * A help view that shows one image. Factory.inflate builds it from the qk_challenge_image_help
 * layout with no parent, onFinishInflate then finds the image child, and setImageResource passes
 * the resource to that child, doing nothing until inflation has finished.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import jp.co.renmeto.quiz_kit.R
import widget.HelpView

class ChallengeImageHelpView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : HelpView(context, attrs, defStyle) {

  var imageView: ImageView? = null

  override fun onFinishInflate() {
    super.onFinishInflate()
    imageView = findViewById<View>(R.id.qk_challenge_image_help_image) as ImageView
  }

  fun setImageResource(resID: Int) {
    imageView?.setImageResource(resID)
  }

  companion object Factory {
    fun inflate(inflater: LayoutInflater): ChallengeImageHelpView {
      return inflater.inflate(R.layout.qk_challenge_image_help, null) as ChallengeImageHelpView
    }
  }
}
