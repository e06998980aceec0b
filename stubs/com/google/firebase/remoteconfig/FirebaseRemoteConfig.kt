// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which can't be had here.
// It keeps what it is given: the defaults (from an XML resource in the Firebase defaults format)
// and fetched values (a fetch brings what was put in serverValues, or fails while fetchFails is
// set); activate()
// makes the fetched values current, and the getters answer from the current values, then the
// defaults.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor() {
    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }

    private val defaults = mutableMapOf<String, String>()
    private val fetched = mutableMapOf<String, String>()
    private val active = mutableMapOf<String, String>()

    /** Reads <entry><key/><value/></entry> pairs from the XML resource. */
    fun setDefaultsAsync(resourceId: Int): Task<Void?> = try {
        val parser = FirebaseApp.getInstance().applicationContext.resources.getXml(resourceId)
        var tag: String? = null
        var key: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.END_TAG -> tag = null
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = parser.text
                    "value" -> key?.let { defaults[it] = parser.text }
                }
            }
        }
        Tasks.forResult(null)
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    /**
     * Settings ignored here; Firebase applies them.
     */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Tasks.forResult(null)

    /** Stand-in only: the values the (absent) server holds, put here by a test or a run. */
    val serverValues = mutableMapOf<String, String>()

    /** Stand-in only: while set, fetches fail as they would without a network. */
    var fetchFails = false

    /** Brings the server's values (see serverValues); they become current on activate(). */
    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void?> {
        // Interval ignored; Firebase serves cached values within it.
        if (fetchFails) return Tasks.forException(Exception("The fetch failed (stand-in: no network)"))
        fetched.putAll(serverValues)
        return Tasks.forResult(null)
    }

    /** Makes the fetched values current; true when that changed anything. */
    fun activate(): Task<Boolean> {
        val changed = fetched.isNotEmpty() && fetched != active
        active.putAll(fetched)
        fetched.clear()
        return Tasks.forResult(changed)
    }

    fun getString(key: String): String = active[key] ?: defaults[key] ?: ""

    fun getBoolean(key: String): Boolean = getString(key).lowercase() in setOf("1", "true", "t", "yes", "y", "on")
}
