package jp.co.renmeto.quiz_kit.service

import android.content.Context
import android.util.Log

/**
 * Routes events and pages to the three hooks a concrete tracker overrides; by itself it only logs.
 */
open class DefaultAccessAnalysisTracker : AccessAnalysisTracker {
    /**
     * Nothing to set up, because this class only logs.
     */
    override fun init(context: Context) {}

    override fun log(message: String) {
        // Every track call ends here, so a subclass overriding only log receives all events.
        Log.d("AccessAnalysisTracker", message)
    }

    override fun trackScreenView(context: Context, screenName: String) {
        log("screen $screenName")
    }

    override fun trackContent(context: Context, contentType: String, itemId: String) {
        log("content $contentType $itemId")
    }

    override fun trackCustomEvent(context: Context, eventName: String) {
        log("event $eventName")
    }

    /**
     * "more_apps" + "at/top/list" is sent as content "more_apps" with item "at/top/list".
     */
    override fun trackEvent(context: Context, category: String, label: String) =
        trackContent(context, category, label)

    /**
     * The page is a screen view "<pageName>/<param>" (just pageName when param is null or blank).
     */
    override fun trackPage(context: Context, pageName: String, param: Any?) {
        // pageName "result" with param 3 gives screen "result/3".
        val p = param?.toString() ?: ""
        trackScreenView(context, if (p.isBlank()) pageName else "$pageName/$p")
    }
}
