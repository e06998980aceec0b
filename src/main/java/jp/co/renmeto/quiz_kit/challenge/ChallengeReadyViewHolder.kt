package jp.co.renmeto.quiz_kit.challenge

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * A view holder for a view shown while the challenge gets ready.
 * Call [notifyReady] once it is ready; [isReady] tells whether it is ready.
 */
open class ChallengeReadyViewHolder(
    private val listener: ReadyListener?, parent: ViewGroup,
    layoutID: Int) {

  interface ReadyListener {
    fun onReady(holder: ChallengeReadyViewHolder)
  }

  /**
   * A layoutID of 0 means no view, and container stays null. Otherwise it is inflated without
   * attaching, and the caller adds it to parent.
   */
  var container: ViewGroup? = if (layoutID != 0) {
    LayoutInflater.from(parent.context).inflate(layoutID, parent, false) as ViewGroup
  } else {
    null
  }
    private set

  private var ready = false

  open fun notifyReady() {
    ready = true
    notifyListener()
  }

  open val isReady: Boolean
    get() = ready

  protected fun notifyListener() {
    listener?.onReady(this)
  }
}
