package award

import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate

/**
 * Hands out no certificate of its own; only the app's default one (every question of the app
 * cleared), when the app became cleared during this challenge.
 */
open class NoAwardCertificateSource : AwardCertificateSource {
    /**
     * Read at construction, so the object must exist before any answer is recorded or the award is
     * never offered.
     */
    private val modelClearedAtStart = AppConfigHolder.studyApp.isCleared

    protected val isAwardedByDefault: Boolean
        get() = !modelClearedAtStart && AppConfigHolder.studyApp.isCleared

    override val awardCertificate: AwardCertificate?
        get() = if (isAwardedByDefault) AppConfigHolder.appType.makeModelAwardCertificate() else null
}
