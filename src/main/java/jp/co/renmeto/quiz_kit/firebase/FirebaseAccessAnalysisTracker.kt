/*
 * Sends tracking calls to Firebase. Log messages go to Crashlytics, while screen views, content
 * selections and custom events go to Analytics as events. Each tracking method fetches the
 * Analytics instance for the given context and builds a fresh Bundle.
 */
package jp.co.renmeto.quiz_kit.firebase

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import jp.co.renmeto.quiz_kit.service.DefaultAccessAnalysisTracker

class FirebaseAccessAnalysisTracker : DefaultAccessAnalysisTracker() {

    override fun init(context: Context) {
        super.init(context)
    }

    override fun log(message: String) {
        FirebaseCrashlytics.getInstance().log(message)
    }

    override fun trackScreenView(context: Context, screenName: String) {
        val firebase = FirebaseAnalytics.getInstance(context)

        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        // The screen name also fills the screen class, so both parameters carry the same string.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenName)
        firebase.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    override fun trackContent(context: Context, contentType: String, itemId: String) {
        val firebase = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
        // Blank item ids are omitted, so the event then carries only the content type.
        if (itemId.isNotBlank()) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
        }
        firebase.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

    override fun trackCustomEvent(context: Context, eventName: String) {
        val firebase = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()

        // Custom events carry no parameters, because the bundle is always empty.
        firebase.logEvent(eventName, bundle)
    }
}
