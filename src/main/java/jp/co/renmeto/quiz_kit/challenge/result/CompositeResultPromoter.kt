/*
 * Passes one promote call to every promoter in list order; an empty list does nothing.
 */
package jp.co.renmeto.quiz_kit.challenge.result

import android.app.Activity

/**
 * Runs each promoter in list order.
 */
class CompositeResultPromoter(private val promoters: List<ChallengeResultPromoter>) : ChallengeResultPromoter {
    override fun promote(activity: Activity) {
        promoters.forEach { it.promote(activity) }
    }
}
