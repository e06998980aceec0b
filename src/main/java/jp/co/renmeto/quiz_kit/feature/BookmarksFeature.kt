/*
 * Exposes two boolean resource flags for bookmarks, read from the given Context's resources on
 * every call, with no remote override applied.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

object BookmarksFeature {

    fun isBookmarksEnabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_bookmarks_enabled)
    }

    fun hasBookmarksSubject(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_bookmarks_has_subject)
    }
}
