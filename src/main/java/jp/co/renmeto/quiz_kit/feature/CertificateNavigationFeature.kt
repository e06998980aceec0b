/*
 * Decides from one boolean resource alone, with no remote override, whether the navigation bar
 * shows the certificate button.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

object CertificateNavigationFeature {
    fun isCertificateButtonOnNavigationBarEnabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_is_quiz_category_award_certificate_button_on_navigation_bar)
    }
}
