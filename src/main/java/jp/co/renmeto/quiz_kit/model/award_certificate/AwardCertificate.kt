package jp.co.renmeto.quiz_kit.model.award_certificate

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Parcelable
import android.view.View

/**
 * A certificate handed out when something is completed: its texts, the screen and transitions
 * that show it, its sound, and the view (and share image) it builds.
 */
interface AwardCertificate : Parcelable {
    /** Shown instead of the certificate while it is not acquired yet. */
    fun getConfirmMessage(context: Context): String
    /**
     * Parcelable, so a certificate can be placed in a Bundle or Intent.
     */
    fun getCellTitleMessage(context: Context): String
    fun getNotificationMessage(context: Context): String
    fun getPlayConfirmMessage(context: Context): String
    fun getShareMessage(context: Context): String

    val activityClass: Class<out Activity>
    val inTransitionResID: Int
    val outTransitionResID: Int
    val hasMoreAppsButton: Boolean

    /**
     * The shown implementations return null from buildShareImageFrom while the view has no size.
     */
    fun isAcquired(): Boolean
    fun soundResID(): Int
    fun buildShareImageFrom(view: View?): Bitmap?
    fun buildView(context: Context): View
}
