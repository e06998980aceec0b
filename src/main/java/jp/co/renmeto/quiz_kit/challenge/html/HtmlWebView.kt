package jp.co.renmeto.quiz_kit.challenge.html

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView

/**
 * WebView that shows HTML fragments inside a page linking the challenge style sheet.
 */
@SuppressLint("SetJavaScriptEnabled")
class HtmlWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs), HtmlQuestionWebView {

    init {
        // Transparent, so the background of the surrounding layout shows behind the page.
        setBackgroundColor(Color.TRANSPARENT)
        // JavaScript stays off unless mathJaxEnabled turns it on.
        settings.javaScriptEnabled = false
    }

    /**
     * Typesets TeX in the page with the bundled MathJax (needs JavaScript).
     */
    var mathJaxEnabled = false
        set(value) {
            field = value
            // Applies only to pages loaded after this; a page already shown is not reloaded.
            settings.javaScriptEnabled = value
        }

    override val view: View
        get() = this

    override fun loadHtml(html: String) {
        // Plain fragments get an empty body class.
        loadHtml(html, "")
    }

    fun loadHtml(html: String, bodyClass: String) {
        // The asset base URL makes the relative style sheet and MathJax paths resolve to bundled
        // assets.
        loadDataWithBaseURL(BASE_URL, page(html, bodyClass, mathJaxEnabled), "text/html", "utf-8", null)
    }

    companion object {
        const val BASE_URL = "file:///android_asset/"
        const val STYLE_SHEET = "qk_html/qk_challenge.css"
        const val MATH_JAX = "mathjax/tex-mml-chtml.js"

        /**
         * Wraps a body fragment into a page using the challenge style sheet; [bodyClass] lets the
         * sheet hide or show parts (e.g. ruby lines).
         */
        fun page(body: String, bodyClass: String = "", mathJax: Boolean = false): String =
            "<!DOCTYPE html><html><head><meta charset=\"utf-8\">" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
                "<link rel=\"stylesheet\" type=\"text/css\" href=\"$STYLE_SHEET\"></head>" +
                "<body class=\"$bodyClass\">$body" +
                (if (mathJax) "<script src=\"$MATH_JAX\" async></script>" else "") + "</body></html>"
    }
}
