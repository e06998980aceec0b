/*
 * Drill-mode quiz category grid that shows each quiz as a challenge cell and can offer an
 * award-certificate menu item. The item is inflated only when the certificate navigation feature
 * is on and the category has an awardCertifiacate. Selecting it reads that value again and passes
 * it to AwardCertificateLauncher with the shared clickLocker.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.activity

import android.view.Menu
import android.view.MenuItem
import challenge.QuizChallengeListViewModel
import challenge.QuizChallengeFactory
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.AwardCertificateLauncher
import jp.co.renmeto.quiz_kit.feature.CertificateNavigationFeature
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.study.QuizCategoryActivity
import cells.CellViewModel

class DrillChallengeGridActivity : QuizCategoryActivity() {
    override fun createQuizItem(quiz: Quiz): CellViewModel {
        // Each cell receives the result of its own QuizChallengeFactory.create() call.
        return QuizChallengeListViewModel(quiz, QuizChallengeFactory.create(), this.clickLocker)
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Each failed check breaks out to the superclass menu, so true is returned only after this
        // menu is inflated.
        do {
            if (!CertificateNavigationFeature.isCertificateButtonOnNavigationBarEnabled(this)) {
                break
            }
            if (getQuizCategory().awardCertifiacate == null) {
                break
            }
            this.menuInflater.inflate(R.menu.qk_challenge_list_quiz_category_award_certificate_menu, menu)
            return true
        } while (false)
        return super.onCreateOptionsMenu(menu)
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        do {
            if (item.itemId != R.id.qk_menu_award_certificate) {
                break
            }
            // A null certificate breaks out without launching and falls through to the superclass
            // handler.
            val awardCertifiacate = getQuizCategory().awardCertifiacate ?: break
            AwardCertificateLauncher.launch(this, awardCertifiacate, false, true, false, this.clickLocker)
        } while (false)
        return super.onOptionsItemSelected(item)
    }
}
