package jp.co.renmeto.quiz_kit.model.challenge

import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate

/**
 * The result of a finished challenge: score, level (0..5), record time and whether the saved
 * state changed.
 */
class ChallengeResult {
    var score: Long = 0
    var minScore: Long = 0
    var maxScore: Long = 0
    var maruCount: Int = 0
    var level: Int = 0
    var clear: Boolean = false
    var newRecordTime: Boolean = false
    var recordTime: Long = 0
    var statusChanged: Boolean = false
    var awardCertificate: AwardCertificate? = null

    /**
     * Read-only views of clear and newRecordTime.
     */
    val isClear: Boolean
        get() = clear

    val isNewRecordTime: Boolean
        get() = newRecordTime
}
