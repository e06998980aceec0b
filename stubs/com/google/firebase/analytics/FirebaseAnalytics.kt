// Stand-in for Firebase Analytics (com.google.firebase.analytics), which can't be had here: it
// keeps every logged event (name and parameters) in `loggedEvents` instead of sending it.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    class Event {
        companion object {
            const val SCREEN_VIEW = "screen_view"
            const val SELECT_CONTENT = "select_content"
        }
    }

    class Param {
        companion object {
            const val SCREEN_NAME = "screen_name"
            const val SCREEN_CLASS = "screen_class"
            const val CONTENT_TYPE = "content_type"
            const val ITEM_ID = "item_id"
        }
    }

    val loggedEvents = mutableListOf<Pair<String, Bundle>>()

    fun logEvent(name: String, params: Bundle?) {
        loggedEvents.add(name to Bundle(params ?: Bundle()))
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
