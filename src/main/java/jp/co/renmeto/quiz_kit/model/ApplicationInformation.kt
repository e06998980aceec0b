package jp.co.renmeto.quiz_kit.model

import android.content.Context
import android.content.pm.PackageInfo
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.service.AppType

/**
 * What the app is: its package (bundle id), its AppType and the texts it shares.
 */
class ApplicationInformation(context: Context, val packageInfo: PackageInfo, val appType: AppType) {
    /** The package name; also the deep-link scheme and the "app_id" of more-apps links. */
    val bundleID: String = packageInfo.packageName

    /**
     * The share title is always the app name. In the message below, trim() removes the edge space
     * left by an empty message or tag.
     */
    fun getShareTitle(context: Context): String = context.getString(R.string.qk_app_name)

    /** The store page of this app, from R.string.qk_share_app_url ("%s" = the bundle id). */
    fun getShareAppURL(context: Context): String = String.format(context.getString(R.string.qk_share_app_url), bundleID)

    /** message, then the app's store URL and the share tag, e.g. "満点！ https://… #クイズ". */
    fun getShareAppMessage(context: Context, message: String): String =
        "$message ${getShareAppURL(context)} ${context.getString(R.string.qk_share_tag)}".trim()
}
