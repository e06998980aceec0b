/*
 * Drill variant that turns off the review request after a challenge result and picks the
 * completion label by the quiz's answer count.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.service

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.Quiz

open class PuzzleDrillAppType : DrillAppType() {
    override fun isRequestReviewOnChallengeResult(): Boolean {
        return false
    }

    /**
     * A quiz with more than one answer uses the full-marks string; one with 1 or 0 answers uses
     * the correct string.
     */
    override fun mantenNameResIDFromQuiz(quiz: Quiz): Int {
        return if (
            quiz.answerCount > 1
        ) {
            R.string.qk_manten
        } else {
            R.string.qk_correct
        }
    }
}
