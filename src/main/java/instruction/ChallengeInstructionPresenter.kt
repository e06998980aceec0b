package instruction

import android.app.Activity

/**
 * Shows a challenge's instruction before its first question.
 */
interface ChallengeInstructionPresenter {
    fun show(activity: Activity)

    /**
     * This defaults to true. An implementer with nothing to show may return false.
     */
    fun hasInstruction(): Boolean = true
}
