/*
 * Hands out the category's certificate only when the category becomes cleared after construction,
 * unless the base source awards by default.
 */
package award

import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate

class ClearedCategoryCertificateSource(private val quizCategory: QuizCategory) :
    NoAwardCertificateSource() {

    /**
     * Captured once, so a category already cleared at construction never counts as newly cleared.
     */
    private val clearedAtStart = isCleared()
    private fun isCleared(): Boolean {
        return quizCategory.isCleared
    }

    private val isNewlyCleared: Boolean
        get() = !clearedAtStart && isCleared()
    override val awardCertificate: AwardCertificate?
        get() = if (isAwardedByDefault) {
            super.awardCertificate
        } else if (isNewlyCleared) {
            quizCategory.awardCertifiacate
        } else null

}
