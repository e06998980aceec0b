/*
 * Declares the calls the app makes to an access-analysis tracker: an init with a context, plain
 * logging, and the screen, content, event and page tracking calls.
 */
package jp.co.renmeto.quiz_kit.service

import android.content.Context

/**
 * Access analysis, named by R.string.qk_access_analysis_tracker_class_name.
 */
interface AccessAnalysisTracker {
    fun init(context: Context)
    fun log(message: String)
    fun trackScreenView(context: Context, screenName: String)
    fun trackContent(context: Context, contentType: String, itemId: String)
    fun trackCustomEvent(context: Context, eventName: String)
    fun trackEvent(context: Context, category: String, label: String)
    fun trackPage(context: Context, pageName: String, param: Any?)
}
