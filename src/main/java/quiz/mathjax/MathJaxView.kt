package quiz.mathjax

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.webkit.WebView
import jp.co.renmeto.quiz_kit.challenge.html.HtmlWebView

/**
 * Shows a LaTeX formula through MathJax (assets/mathjax, put there by the build from the npm
 * package). The data map carries "LaTexFormula" and, when it changes, "fontSize" (px), so the
 * last font size is kept. An image path (relative to the assets) is shown under the formula.
 */
@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
class MathJaxView(context: Context) : WebView(context) {

    private var fontSize = "45"

    init {
        settings.javaScriptEnabled = true
        settings.allowFileAccess = true
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
    }

    fun render(data: Map<String, String>, imagePath: String = "") {
        // fontSize changes only when the key is present, so a render without it keeps the size
        // from the last render that had one.
        data["fontSize"]?.let { fontSize = it }
        val formula = data["LaTexFormula"] ?: ""
        val image = if (imagePath.isBlank()) "" else "<img class=\"qk_question_image\" src=\"${TextUtils.htmlEncode(imagePath)}\">"
        // The formula is HTML-escaped and wrapped in \[ \], the MathJax display-math delimiters.
        // The browser decodes the entities back into text before MathJax reads it.
        val body = "<div style=\"font-size:${fontSize}px\">\\[${TextUtils.htmlEncode(formula)}\\]</div>$image"
        // Relative src paths, such as the image path, resolve against HtmlWebView.BASE_URL.
        loadDataWithBaseURL(HtmlWebView.BASE_URL, HtmlWebView.page(body, mathJax = true), "text/html", "utf-8", null)
    }

    fun clear() {
        loadDataWithBaseURL(HtmlWebView.BASE_URL, "<html><body></body></html>", "text/html", "utf-8", null)
    }
}
