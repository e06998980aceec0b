/*
 * Opens a URL with an ACTION_VIEW intent; when no app handles it, nothing opens.
 */
package launcher

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * URL を外部のブラウザで開く。
 */
object ExternalBrowser {
    fun openUrl(context: Context, url: String) {
        ActivityLauncher.launch(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
