package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import java.io.IOException

/**
 * Checks page URLs into the app's assets: a file:///android_asset/ URL whose file is missing
 * becomes about:blank, so a page named wrongly in the data shows empty instead of an error page.
 */
object AssetUrls {
    private const val ASSET_PREFIX = "file:///android_asset/"

    fun resolve(context: Context, url: String): String {
        // Only asset URLs are checked; every other URL is returned as given.
        if (!url.startsWith(ASSET_PREFIX)) {
            return url
        }
        return try {
            // Opened only to see that the file exists; any IOException counts as missing.
            context.assets.open(url.removePrefix(ASSET_PREFIX)).close()
            url
        } catch (e: IOException) {
            "about:blank"
        }
    }
}
