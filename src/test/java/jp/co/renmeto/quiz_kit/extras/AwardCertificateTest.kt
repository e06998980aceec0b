/*
 * Checks when the category-cleared certificate is granted and how its screen shares it. One test
 * plays the category's first two quizzes through play with every answer right. It expects a
 * certificate only from the run that completes the category. The other test opens the certificate
 * screen, taps the certificate, picks the other-apps entry of the share dialog and inspects the
 * chooser intent that results.
 */
package jp.co.renmeto.quiz_kit.extras

import jp.co.renmeto.quiz_kit.Screens
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.AwardCertificateActivity
import jp.co.renmeto.quiz_kit.activity.AwardCertificateLauncher
import jp.co.renmeto.quiz_kit.model.award_certificate.QuizCategoryQuestionsClearedAwardCertificate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AwardCertificateTest {
    /**
     * A getter, so each use reads the current shared model.
     */
    private val category get() = AppConfigHolder.studyApp.quizCategories.first()

    @Test
    fun aCertificateComesExactlyWhenTheCategoryBecomesCleared() {
        // Destructures the first two loaded quizzes; the test expects the category to hold at
        // least two.
        val (first, second) = category.quizzes.loadedQuizzes
        // After only the first quiz, the category is not yet fully cleared.
        assertNull(play(first).awardCertificate)
        val certificate = play(second).awardCertificate
        assertTrue(certificate is QuizCategoryQuestionsClearedAwardCertificate && certificate.isAcquired())
        assertNull(play(first).awardCertificate) // cleared already: not twice
    }

    @Test
    fun aTapOnTheCertificateSharesItsImageThroughTheChooser() {
        val intent = Intent(RuntimeEnvironment.getApplication(), AwardCertificateActivity::class.java)
            .putExtra(AwardCertificateLauncher.EXTRA_CERTIFICATE, QuizCategoryQuestionsClearedAwardCertificate(category))
        val activity = Screens.open<AwardCertificateActivity>(intent)
        // The certificate view is the content root's first child.
        activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0).performClick()
        // Runs the posted work that shows the share dialog fragment.
        shadowOf(Looper.getMainLooper()).idle()

        val menu = activity.supportFragmentManager.findFragmentByTag("ShareMenuDialogFragment") as DialogFragment
        // Walks the dialog's view tree depth first and collects every Button in it.
        fun buttons(v: View): List<Button> = if (v is Button) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { buttons(v.getChildAt(it)) } else emptyList()
        buttons(menu.dialog!!.window!!.decorView).first { it.text == activity.getString(R.string.qk_share_menu_others) }.performClick()

        // The share goes out as a chooser wrapping an ACTION_SEND, with a PNG content URI and text
        // that names the category.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/png", send.type)
        @Suppress("DEPRECATION") val image = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", image.scheme)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains(category.name))
    }
}
