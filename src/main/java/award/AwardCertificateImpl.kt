/*
 * Builds the pass/fail certificate for a subject. It supplies the messages, transitions and sound,
 * an inflated certificate view, and a scaled bitmap of that view for sharing. Every pass-dependent
 * text, image and sound follows subject.isPassed, with resultText shared by the view and the share
 * message. Parcelling writes only the subject id, and restoring looks the subject up again through
 * AppConfigHolder.studyApp, so it must still be found there.
 */
package award

import android.content.Context
import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.AwardCertificateActivity
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import kotlin.jvm.JvmField
import config.AppConfigHolder

class AwardCertificateImpl(private val subject: Subject) : AwardCertificate {
    /**
     * The number of questions not yet challenged is filled into the message with the Japanese
     * locale.
     */
    override fun getConfirmMessage(context: Context)=String.format(Locale.JAPAN, "あと%d問題。\n全問題の回答を終えると、合格／不合格が判定されるよ！", subject.unchallengedQuestionsCount)!!
    override fun getCellTitleMessage(context: Context)=context.getString(R.string.qk_award_certificate)!!
    override fun getNotificationMessage(context: Context) = "各回の「進捗」と「合計点」の部分をタップすると、再度この画面を表示することができます。"
    override val activityClass get() = AwardCertificateActivity::class.java
    override val inTransitionResID get() = R.anim.qk_award_certificate_in
    override val outTransitionResID get() = R.anim.qk_splash_out
    override val hasMoreAppsButton get() = true
    override fun isAcquired() = subject.isFinished
    override fun getPlayConfirmMessage(context: Context) = ""
    override fun getShareMessage(context: Context) = String.format("アプリ「%s」%s 、、、「%s」でした！　%s %s",
            context.getString(R.string.qk_app_name),
            subject.fullName,
            resultText,
            AppConfigHolder.getShareAppURL(context),
            context.getString(R.string.qk_share_tag))!!

    override fun soundResID()=if (subject.isPassed) R.raw.qk_award_certificate else R.raw.qk_award_certificate_failed

    /**
     * Returns null when the view is null or has no drawing cache; the cache is copied with
     * createBitmap before caching is switched off, so the result does not depend on the view's
     * cache.
     */
    override fun buildShareImageFrom(view: View?): Bitmap? = view?.run {
        isDrawingCacheEnabled = true
        val cache = drawingCache ?: return null
        val bitmap = Bitmap.createBitmap(cache)
        isDrawingCacheEnabled = false

        val width = bitmap.width
        val height = bitmap.height
        val NEW_WIDTH = 720
        // The width is always set to 720; the height shrinks in proportion only for wider views,
        // e.g. 1080x1920 becomes 720x1280, while 540x960 becomes 720x960.
        Bitmap.createScaledBitmap(bitmap, NEW_WIDTH, if (width > NEW_WIDTH) (height * (NEW_WIDTH / width.toFloat())).toInt() else height, false)
    }

    override fun buildView(context: Context): View = LayoutInflater.from(context).inflate(R.layout.qk_trial_subject_award_certificate, null).apply {
        val appName = findViewById<TextView>(R.id.qk_award_certificate_app_name)
        // The group name is appended only when the group is not the very same object as studyApp
        // (reference check), and a null group adds an empty name.
        appName.text = if (subject.subjectGroup !== AppConfigHolder.studyApp) String.format(Locale.JAPAN, "%s %s", context.getString(R.string.qk_app_name), subject.subjectGroup?.name ?: "") else context.getString(R.string.qk_app_name)
        val name = findViewById<TextView>(R.id.qk_award_certificate_name)
        name.text = subject.name

        val isPassed = subject.isPassed
        (findViewById<ImageView>(R.id.qk_award_certificate_result_image)).setImageResource(if (isPassed) R.drawable.qk_trial_subject_award_certificate_passed else R.drawable.qk_trial_subject_award_certificate_failed)

        findViewById<TextView>(R.id.qk_award_certificate_result).text = resultText
        // The date is taken at build time, not when the subject was finished.
        findViewById<TextView>(R.id.qk_award_certificate_date).text = SimpleDateFormat("yyyy年MM月dd日").format(Date(System.currentTimeMillis()))
        findViewById<TextView>(R.id.qk_award_certificate_score).text = String.format(Locale.JAPAN, "%d点", subject.score)
        findViewById<TextView>(R.id.qk_award_certificate_passing_mark_score).text = String.format(Locale.JAPAN, "%d点", subject.passingMarkScore)
    }

    val resultText get() = if (subject.isPassed) "合格" else "不合格"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AwardCertificateImpl> = object : Parcelable.Creator<AwardCertificateImpl> {
            override fun createFromParcel(source: Parcel): AwardCertificateImpl = AwardCertificateImpl(source)
            override fun newArray(size: Int): Array<AwardCertificateImpl?> = arrayOfNulls(size)
        }
    }

    /**
     * A missing id is read as an empty string; the lookup's !! throws when no subject matches.
     */
    private constructor(parcel: Parcel) : this(AppConfigHolder.studyApp.findSubjectByID(parcel.readString() ?: "")!!)

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the id is written, which is exactly what the private constructor reads back.
        out.writeString(subject.id)
    }
}
