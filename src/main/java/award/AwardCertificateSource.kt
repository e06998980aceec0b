package award

import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate

/**
 * Says which certificate, if any, a finished challenge hands out. Read after the challenge has
 * updated the question states.
 */
interface AwardCertificateSource {
    /**
     * Null when nothing is earned. Read only after the answers are recorded.
     */
    val awardCertificate: AwardCertificate?
}
