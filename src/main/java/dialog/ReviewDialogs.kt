/*
 * Counts each call to showIfNeeded in the default shared preferences and shows the request on
 * every Nth call, where N is the integer resource qk_review_dialog_launch_count. The count stops
 * once a done flag is set in the same preferences, and choosing to review or never sets that flag.
 * Reviewing also opens the store page for AppConfigHolder.bundleID, so AppConfigHolder.setUp must
 * already have run.
 */
package dialog

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.R
import launcher.ActivityLauncher

/**
 * レビューのお願いダイアログ。「レビューする」でストアのアプリのページを開く。
 * showIfNeeded は呼ばれた回数を数え、R.integer.qk_review_dialog_launch_count 回目ごとに出す。
 * 「レビューする」「今後表示しない」を選んだ後は出さない。
 */
object ReviewDialogs {
    private const val COUNT_KEY = "ReviewDialogs#count"
    private const val DONE_KEY = "ReviewDialogs#done"
    private const val STORE_URL = "https://play.google.com/store/apps/details?id="

    fun showIfNeeded(activity: FragmentActivity) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        if (prefs.getBoolean(DONE_KEY, false)) return
        // The count is saved before the check. With N = 3 the dialog appears on calls 3, 6, 9 and
        // so on, until the done flag is set.
        val count = prefs.getInt(COUNT_KEY, 0) + 1
        prefs.edit().putInt(COUNT_KEY, count).apply()
        if (count % activity.resources.getInteger(R.integer.qk_review_dialog_launch_count) == 0) {
            show(activity)
        }
    }

    /**
     * The later button has no listener, so it only closes the dialog and the counting goes on.
     */
    fun show(activity: FragmentActivity) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.qk_review_dialog_title)
            .setMessage(R.string.qk_review_dialog_message)
            .setPositiveButton(R.string.qk_review_dialog_ok) { _, _ ->
                markDone(activity)
                ActivityLauncher.launch(activity, Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL + AppConfigHolder.bundleID)))
            }
            .setNeutralButton(R.string.qk_review_dialog_later, null)
            .setNegativeButton(R.string.qk_review_dialog_never) { _, _ -> markDone(activity) }
            .show()
    }

    private fun markDone(context: Context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(DONE_KEY, true).apply()
    }
}
