/*
 * Reports a certificate only when the subject finishes after this source was created: wasFinished
 * freezes the state at construction and each read compares it with the current state.
 */
package award

import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate

class SubjectCertificateSource(private val subject: Subject) : AwardCertificateSource {
    private val wasFinished = isSubjectFinished
    private val isNewlyFinished get() = !wasFinished && isSubjectFinished
    private val isSubjectFinished get() = subject.isFinished

    override val awardCertificate: AwardCertificate? get() = if (isNewlyFinished) AwardCertificateImpl(subject) else null
}
