/*
 * Certificate tied to one QuizCategory; acquisition and the remaining count are read live from
 * that category. The title joins subject and category names only when the app has subjects. The
 * companion holds the helpers that inflate the certificate layout and draw it into a bitmap, which
 * the app-wide certificate also uses. Parcelling writes just the category id, and CREATOR finds
 * the category again among studyApp.quizCategories.
 */
package jp.co.renmeto.quiz_kit.model.award_certificate

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import config.AppConfigHolder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.AwardCertificateActivity
import jp.co.renmeto.quiz_kit.model.QuizCategory

/**
 * The certificate for clearing every question of one quiz category. Parcelled as the category id.
 */
class QuizCategoryQuestionsClearedAwardCertificate(private val quizCategory: QuizCategory) : AwardCertificate {
    /**
     * Uses the category's uncleared count, for example 5 when 35 of 40 questions are cleared.
     */
    override fun getConfirmMessage(context: Context): String =
        context.getString(R.string.qk_award_certificate_until_get, quizCategory.unclearedQuestionsCount)

    override fun getCellTitleMessage(context: Context): String = context.getString(R.string.qk_award_certificate)
    override fun getNotificationMessage(context: Context): String = context.getString(R.string.qk_award_certificate_notification_message)
    override fun getPlayConfirmMessage(context: Context): String = ""
    /**
     * Unlike the app-wide certificate, the second format argument is the title, so the share text
     * names the cleared category.
     */
    override fun getShareMessage(context: Context): String =
        context.getString(R.string.qk_award_certificate_share_message, context.getString(R.string.qk_app_name), title,
            AppConfigHolder.getShareAppURL(context), context.getString(R.string.qk_share_tag))

    override val activityClass get() = AwardCertificateActivity::class.java
    override val inTransitionResID get() = R.anim.qk_award_certificate_in
    override val outTransitionResID get() = R.anim.qk_splash_out
    override val hasMoreAppsButton get() = true

    /**
     * Read from the category on every call, never cached, so it turns true once the category is
     * cleared.
     */
    override fun isAcquired() = quizCategory.isCleared
    override fun soundResID() = R.raw.qk_award_certificate

    /** "subject category", or the category name alone in an app without subjects. */
    private val title: String
        get() = if (AppConfigHolder.hasStudySubject) "${quizCategory.subject.name} ${quizCategory.name}" else quizCategory.name

    override fun buildShareImageFrom(view: View?): Bitmap? = drawCertificate(view)

    override fun buildView(context: Context): View =
        inflateCertificate(context, title, context.getString(R.string.qk_award_certificate_all_questions_cleared))

    override fun describeContents(): Int = 0
    /**
     * Only the id is parcelled. The receiving side must resolve it against the loaded app model.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(quizCategory.id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuizCategoryQuestionsClearedAwardCertificate> =
            object : Parcelable.Creator<QuizCategoryQuestionsClearedAwardCertificate> {
                override fun createFromParcel(source: Parcel): QuizCategoryQuestionsClearedAwardCertificate {
                    val id = source.readString()
                    // first() throws NoSuchElementException when no loaded category has this id.
                    // The model must therefore hold the same categories before a certificate is
                    // unparcelled.
                    return QuizCategoryQuestionsClearedAwardCertificate(AppConfigHolder.studyApp.quizCategories.first { it.id == id })
                }

                override fun newArray(size: Int): Array<QuizCategoryQuestionsClearedAwardCertificate?> = arrayOfNulls(size)
            }

        /** The certificate layout with its name, result line and today's date. */
        internal fun inflateCertificate(context: Context, name: String, result: String): View =
            LayoutInflater.from(context).inflate(R.layout.qk_award_certificate, null).apply {
                // The layout is inflated without a parent, so the caller attaches it. Each text
                // view is then filled by its id.
                findViewById<TextView>(R.id.qk_award_certificate_app_name).text = context.getString(R.string.qk_app_name)
                findViewById<TextView>(R.id.qk_award_certificate_name).text = name
                findViewById<TextView>(R.id.qk_award_certificate_result).text = result
                // Stamped with the date the view is built, not the date the certificate was
                // acquired, in zero-padded Japanese year, month and day form.
                findViewById<TextView>(R.id.qk_award_certificate_date).text =
                    SimpleDateFormat("yyyy年MM月dd日", Locale.JAPAN).format(Date())
            }

        /** Draws the shown certificate into a bitmap; null before it is laid out. */
        internal fun drawCertificate(view: View?): Bitmap? {
            // A view that is not laid out yet has zero width or height, and Bitmap.createBitmap
            // rejects zero sizes, so such a view yields null.
            if (view == null || view.width <= 0 || view.height <= 0) return null
            // The bitmap has the view's pixel size in ARGB_8888. draw() paints the view's current
            // content onto a canvas backed by that bitmap.
            return Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        }
    }
}
