/*
 * Drives the action bar's home button in three modes. applyStatus records the mode and sets the
 * matching indicator: 0 for the default, a blank icon, or the subclass's enabledIconRes.
 * handleClick acts on the recorded mode.
 */
package jp.co.renmeto.quiz_kit.challenge

import jp.co.renmeto.quiz_kit.R

abstract class LeftQuestionBarButtonItem {

  private var status: Status? = null

  /**
   * Before any applyStatus call, it does nothing and returns true; BACK_BUTTON finishes the
   * activity and also returns true.
   */
  fun handleClick(challengeActivity: ChallengeActivity): Boolean {
    if (status == Status.BACK_BUTTON) {
      challengeActivity.finish()
    }
    return if (status == Status.ENABLED) {
      onEnabledClick(challengeActivity)
    } else true
  }

  abstract fun onEnabledClick(challengeActivity: ChallengeActivity): Boolean

  fun applyStatus(challengeActivity: ChallengeActivity, status: Status) {
    this.status = status
    when (status) {
      Status.BACK_BUTTON -> {
        challengeActivity.supportActionBar?.setHomeAsUpIndicator(0)
      }
      Status.DISABLED -> {
        challengeActivity.supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_blank_24dp)
      }
      Status.ENABLED -> {
        challengeActivity.supportActionBar?.setHomeAsUpIndicator(enabledIconRes)
      }
    }
  }

  abstract val enabledIconRes: Int

  enum class Status {
    BACK_BUTTON,
    DISABLED,
    ENABLED
  }
}
