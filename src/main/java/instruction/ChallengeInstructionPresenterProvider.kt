package instruction

import android.app.Activity

/**
 * The shared presenter: [noOp] shows nothing, and it is also the [defaultPresenter] of the
 * builders that have no instruction of their own, so their challenge offers its one-time help.
 */
object ChallengeInstructionPresenterProvider {
    private val noOpPresenter = object : ChallengeInstructionPresenter {
        override fun show(activity: Activity) = Unit
    }

    fun noOp(): ChallengeInstructionPresenter = noOpPresenter

    /**
     * This is the same object that noOp returns, so both calls hand out one shared instance that
     * shows nothing.
     */
    fun defaultPresenter(): ChallengeInstructionPresenter = noOpPresenter
}
