/*
 * Provides shared helpers for file names, a single seeded Random, small hiragana checks, show-once
 * flags kept in AppConfigHolder.pref, paired list shuffling and megabyte formatting.
 */
package app.util

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.R
import java.util.Collections
import kotlin.random.Random

object AppUtils {

    @JvmStatic
    fun stripExtension(fileName: String): String {
        // Only the last dot counts. For example, "a.tar.gz" becomes "a.tar". A name without a dot
        // is returned unchanged, and ".env" becomes "".
        val lastIndex = fileName.lastIndexOf(".")
        return if (lastIndex != -1) fileName.substring(0, lastIndex) else fileName
    }

    // ===== 変数定義 (ここから)

    private val random: Random = Random(System.nanoTime())

    /**
     * Returns the same instance every time. It is seeded from nanoTime when the object
     * initializes.
     */
    fun getRandom(): Random {
        return random
    }

    /**
     * Only these ten small hiragana match. Katakana small forms return false.
     */
    fun isSmallKana(kana: Char): Boolean {
        return kana == 'ぁ' || kana == 'ぃ' || kana == 'ぅ' || kana == 'ぇ' || kana == 'ぉ'
                || kana == 'っ' || kana == 'ゃ' || kana == 'ゅ' || kana == 'ょ' || kana == 'ゎ'
    }

    /**
     * Returns whether the key was already set. The first call stores true and returns false, and
     * later calls return true.
     */
    fun markShownOnce(key: String, pref: SharedPreferences = AppConfigHolder.pref): Boolean {
        if (pref.getBoolean(key, false)) {
            return true
        }
        pref.edit {
            putBoolean(key, true)
        }
        return false
    }

    fun showMessageOnce(context: Context, messageId: Int, key: String) {
        val message = context.getString(messageId)
        // A blank message returns before the flag is read or written, so the message can still
        // appear once it becomes non-blank.
        if (message.isBlank()) {
            return
        }

        // 一度表示したら表示しない
        val pref = AppConfigHolder.pref
        if (pref.getBoolean(key, false)) {
            return
        }
        val builder = AlertDialog.Builder(context)
        builder.setMessage(message)
        builder.setPositiveButton(R.string.qk_ok, null)
        builder.show()
        pref.edit {
            putBoolean(key, true)
        }
    }

    fun <A, B> shuffleTogether(list1: MutableList<A>, list2: MutableList<B>) {
        // This is a Fisher–Yates pass over the shorter length. The same swapIndex is used for both
        // lists, so paired elements stay aligned. Elements past the shorter length stay in place.
        // It draws from the default Random, not getRandom().
        for (i in list1.size.coerceAtMost(list2.size) - 1 downTo 1) {
            val swapIndex = Random.nextInt(i + 1)
            Collections.swap(list1, i, swapIndex)
            Collections.swap(list2, i, swapIndex)
        }
    }

    fun formatMegabytes(bytes: Long): String {
        val kb = bytes / 1024
        // Integer division truncates, leaving one decimal digit. For example, 1,572,864 bytes
        // gives kb 1536, then 1536/1024 = 1 and 512*10/1024 = 5, which yields "1.5MB".
        return "${kb / 1024}.${kb % 1024 * 10 / 1024}MB"
    }
}
