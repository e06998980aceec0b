/*
 * Reads default values for Firebase Remote Config from an XML resource of entry elements, each
 * holding a key and a value, and keeps them in memory next to a separately set override map.
 * getDefaults parses on its first call and caches the result, and isEnabled reads a boolean
 * resource flag. Overrides are only stored and returned and are never merged with the defaults
 * here.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import org.xmlpull.v1.XmlPullParser

object FirebaseRemoteConfigFeature {
    /**
     * Tracks which element the pull parser is inside; TEXT events outside key or value are
     * ignored.
     */
    enum class READING_STATE {
        NONE,
        READ_KEY,
        READ_VALUE,
    }

    private var loaded: Boolean = false

    @JvmStatic
    fun isEnabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_firebase_remote_config_enabled)
    }

    /**
     * Walks the parser events once: an entry start clears the pending key, value and type, text is
     * captured according to the state, and an entry end commits the pair. For example, an entry
     * with key "a" and a boolean value of true yields a -> true.
     */
    private fun readDefaults(context: Context): Map<String, Any> {
        val parser = context.resources.getXml(R.xml.qk_feature_firebase_remote_config_defaults)

        val dic: MutableMap<String, Any> = mutableMapOf()

        var currentState: READING_STATE = READING_STATE.NONE
        fun checkClosure(currentKey: String?, currentValue: Any?, type: String?) {
            // Entries missing a key or a value are dropped, for instance an empty value element
            // that emits no TEXT; a repeated key keeps the later entry's value.
            if (currentKey == null || currentValue == null) {
                return
            }
            dic[currentKey] = currentValue
        }

        var currentKey: String? = null
        var currentValue: Any? = null
        var currentType: String? = null
        // Starts at -1 so that the first pass matches no branch and just advances to the first
        // parser event.
        var event: Int = -1
        while (event != XmlPullParser.END_DOCUMENT) {
            when (event) {
                XmlPullParser.START_TAG -> {
                    if (parser.name == "entry") {
                        currentState = READING_STATE.NONE
                        currentKey = null
                        currentValue = null
                        currentType = null
                    }
                    if (parser.name == "key") {
                        currentState = READING_STATE.READ_KEY
                    } else if (parser.name == "value") {
                        currentState = READING_STATE.READ_VALUE
                        currentType = parser.getAttributeValue(null, "type")
                    }
                }

                XmlPullParser.TEXT -> {
                    if (currentState == READING_STATE.READ_KEY) {
                        currentKey = parser.text
                    } else if (currentState == READING_STATE.READ_VALUE) {
                        // Only the exact text "true" becomes true, and any other text, including
                        // "TRUE", becomes false. Values of every other type stay strings.
                        if (currentType == "boolean") {
                            currentValue = parser.text == "true"
                        } else {
                            currentValue = parser.text
                        }
                    }
                }

                XmlPullParser.END_TAG -> {
                    if (parser.name == "entry") {
                        checkClosure(currentKey, currentValue, currentType)
                        currentState = READING_STATE.NONE
                    }
                    if (parser.name == "key") {
                        currentState = READING_STATE.NONE
                    } else if (parser.name == "value") {
                        currentState = READING_STATE.NONE
                    }
                }
            }
            event = parser.next()
        }
        parser.close()
        return dic
    }

    private var defaults: Map<String, Any> = mapOf()

    private var overrides: Map<String, Any> = mapOf()

    fun getDefaults(context: Context): Map<String, Any> {
        // The XML is parsed once; later calls reuse the parsed defaults.
        if (!loaded) {
            defaults = readDefaults(context)
            loaded = true
        }
        return defaults
    }

    fun getOverrides(): Map<String, Any> {
        return overrides
    }

    fun setOverrides(value: Map<String, Any>) {
        overrides = value
    }
}
