package launcher

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Build
import android.os.UserManager
import android.view.WindowManager
import androidx.core.content.FileProvider
import app.util.DebugLog
import java.io.File
import java.io.FileOutputStream
import jp.co.renmeto.app_kit.ShareType
import jp.co.renmeto.quiz_kit.QuizApplication

/**
 * Screen helpers for the screens.
 */
object ActivityLauncher {

    /**
     * True when this user may not install apps, so no other apps are promoted.
     */
    fun isRestricted(): Boolean {
        // This uses the application context, so it needs no Activity.
        val userManager = QuizApplication.instance.getSystemService(Context.USER_SERVICE) as UserManager
        return userManager.hasUserRestriction(UserManager.DISALLOW_INSTALL_APPS)
    }

    /**
     * The size of the app's window.
     */
    fun getScreenSize(windowManager: WindowManager): Point {
        val size = Point()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bounds = windowManager.currentWindowMetrics.bounds
            size.set(bounds.width(), bounds.height())
        } else {
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getSize(size)
        }
        return size
    }

    /**
     * The whole display, system bars included.
     */
    fun getRealSize(windowManager: WindowManager): Point {
        val size = Point()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bounds = windowManager.maximumWindowMetrics.bounds
            size.set(bounds.width(), bounds.height())
        } else {
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getRealSize(size)
        }
        return size
    }

    /**
     * Starts an intent (e.g. ACTION_VIEW of a URL) from any context. An intent that no app
     * handles is dropped.
     */
    fun launch(context: Context, intent: Intent) {
        // startActivity from a non-Activity context throws unless NEW_TASK is set.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            // Only ActivityNotFoundException is caught; any other failure propagates to the
            // caller.
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            DebugLog.log("ActivityLauncher#launch %s", e.toString())
        }
    }

    /**
     * Shares a message, with an image when one is given (saved under the cache and handed over
     * through the app's FileProvider), to Twitter when it is installed, else through the system
     * chooser.
     */
    fun share(activity: Activity, shareType: ShareType, title: String, message: String, image: Bitmap?) {
        val intent = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, message)
        if (image != null) {
            // The file name is fixed, so each share overwrites the previous image.
            val file = File(File(activity.cacheDir, "shared_images").apply { mkdirs() }, "share.png")
            // PNG ignores the quality of 100. use closes the stream even if compress throws.
            FileOutputStream(file).use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
            intent.type = "image/png"
            // The authority must match a FileProvider declared with that name, or getUriForFile
            // throws.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file))
            // This lets the receiving app read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            intent.type = "text/plain"
        }
        if (shareType == ShareType.Twitter) {
            try {
                // The copy keeps the package off the original intent, so the chooser fallback
                // below is unrestricted.
                activity.startActivity(Intent(intent).setPackage("com.twitter.android"))
                return
            } catch (e: ActivityNotFoundException) {
                DebugLog.log("ActivityLauncher#share %s", e.toString())
            }
        }
        // Reached for any type other than Twitter, or when the Twitter app is missing.
        activity.startActivity(Intent.createChooser(intent, title))
    }

    /**
     * Asks first, showing the message, and shares it when the user agrees.
     */
    fun showDialog(activity: Activity, shareType: ShareType, title: String, message: String, image: Bitmap?) {
        android.app.AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> share(activity, shareType, title, message, image) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
