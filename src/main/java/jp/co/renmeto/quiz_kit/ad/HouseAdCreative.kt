package jp.co.renmeto.quiz_kit.ad

import android.content.Context
import android.content.Intent
import android.net.Uri
import launcher.ActivityLauncher

/**
 * ハウス広告の画像一枚。タップで宣伝するアプリのページを開く。
 *
 * @param id クリエイティブ名 (画像のリソース名)
 * @param resID 画像のリソースID (0 なら無し)
 * @param url 宣伝するアプリのページ
 */
class HouseAdCreative(val id: String, val resID: Int, private val url: String) {
    fun promote(context: Context) {
        // A blank URL (no url attribute on the house_ad) makes the tap do nothing.
        if (url.isBlank()) return
        ActivityLauncher.launch(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
