package jp.co.renmeto.quiz_kit.challenge.result

import android.app.Activity

/**
 * Something offered to the user once a challenge result is shown.
 */
interface ChallengeResultPromoter {
    /**
     * Called with the activity showing the result; each implementation checks the activity's type
     * itself.
     */
    fun promote(activity: Activity)
}
