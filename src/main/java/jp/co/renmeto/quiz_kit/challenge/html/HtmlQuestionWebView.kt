package jp.co.renmeto.quiz_kit.challenge.html

import android.view.View

/**
 * A view that shows an HTML fragment (question, answer or explanation).
 */
interface HtmlQuestionWebView {
    /**
     * The view to put into a layout; for HtmlWebView it is the web view itself.
     */
    val view: View

    /**
     * Shows [html], a body fragment; the implementation wraps it into a page.
     */
    fun loadHtml(html: String)
}
