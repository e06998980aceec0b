/*
 * Certificate for clearing the whole app. Acquisition and the remaining count are read live from
 * AppConfigHolder.studyApp. The view and share image reuse the category certificate's
 * inflateCertificate and drawCertificate, with the app name as the certificate name. It holds no
 * state, so it writes nothing to a parcel and CREATOR simply makes a fresh instance.
 */
package jp.co.renmeto.quiz_kit.model.award_certificate

import android.content.Context
import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.AwardCertificateActivity

/**
 * The certificate for clearing every question of the app.
 */
class AllQuestionsClearedAwardCertificate : AwardCertificate {
    /**
     * Fills in the count of questions still uncleared across the app, for example 12 when 12
     * remain.
     */
    override fun getConfirmMessage(context: Context): String =
        context.getString(R.string.qk_award_certificate_until_get, AppConfigHolder.studyApp.unclearedQuestionsCount)

    override fun getCellTitleMessage(context: Context): String = context.getString(R.string.qk_award_certificate)
    override fun getNotificationMessage(context: Context): String = context.getString(R.string.qk_award_certificate_notification_message)
    /**
     * Empty, because this certificate has no play confirmation text.
     */
    override fun getPlayConfirmMessage(context: Context): String = ""
    /**
     * The app name fills both the first and second format arguments, followed by the share URL and
     * the share tag.
     */
    override fun getShareMessage(context: Context): String =
        context.getString(R.string.qk_award_certificate_share_message, context.getString(R.string.qk_app_name),
            context.getString(R.string.qk_app_name), AppConfigHolder.getShareAppURL(context), context.getString(R.string.qk_share_tag))

    override val activityClass get() = AwardCertificateActivity::class.java
    override val inTransitionResID get() = R.anim.qk_award_certificate_in
    override val outTransitionResID get() = R.anim.qk_splash_out
    override val hasMoreAppsButton get() = true

    /**
     * Checked on each call rather than stored, so it follows progress as questions are cleared.
     */
    override fun isAcquired() = AppConfigHolder.studyApp.isCleared
    override fun soundResID() = R.raw.qk_award_certificate

    override fun buildShareImageFrom(view: View?): Bitmap? = QuizCategoryQuestionsClearedAwardCertificate.drawCertificate(view)

    override fun buildView(context: Context): View = QuizCategoryQuestionsClearedAwardCertificate.inflateCertificate(
        context, context.getString(R.string.qk_app_name), context.getString(R.string.qk_award_certificate_all_questions_cleared))

    override fun describeContents(): Int = 0
    /**
     * Nothing is written, because every value the certificate shows is read from AppConfigHolder
     * when needed.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AllQuestionsClearedAwardCertificate> =
            object : Parcelable.Creator<AllQuestionsClearedAwardCertificate> {
                override fun createFromParcel(source: Parcel) = AllQuestionsClearedAwardCertificate()
                override fun newArray(size: Int): Array<AllQuestionsClearedAwardCertificate?> = arrayOfNulls(size)
            }
    }
}
