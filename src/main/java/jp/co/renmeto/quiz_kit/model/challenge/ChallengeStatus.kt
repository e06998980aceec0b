package jp.co.renmeto.quiz_kit.model.challenge

/**
 * The running state of a challenge: question index, points, combo and the time spent answering.
 */
class ChallengeStatus {
    var index: Int = 0
    var point: Long = 0
    var maruCount: Int = 0
    var userChoicesCount: Int = 0
    var combo: Int = 0
    var life: Long = 0
    var round: Int = 0
    var time: Long = 0

    /** Back to zero (a survival challenge keeps each answer's change in a status of its own). */
    fun clear() {
        // Zeroes every field, life and round included, so a caller needing a non-zero starting
        // life must set it after clear.
        index = 0
        point = 0
        maruCount = 0
        userChoicesCount = 0
        combo = 0
        life = 0
        round = 0
        time = 0
    }
}
