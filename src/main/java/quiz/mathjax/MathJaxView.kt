package quiz.mathjax

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.webkit.WebView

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
        data["fontSize"]?.let { fontSize = it }
        val formula = data["LaTexFormula"] ?: ""
        loadDataWithBaseURL(BASE_URL, page(formula, imagePath), "text/html", "utf-8", null)
    }

    fun clear() {
        loadDataWithBaseURL(BASE_URL, "<html><body></body></html>", "text/html", "utf-8", null)
    }

    private fun page(formula: String, imagePath: String): String {
        val image = if (imagePath.isBlank()) "" else "<img src=\"${TextUtils.htmlEncode(imagePath)}\">"
        return """<!DOCTYPE html><html><head><meta charset="utf-8">
<meta name="viewport" content="width=device-width, initial-scale=1">
<style>body{margin:0;padding:4px;background:transparent;font-size:${fontSize}px}img{display:block;max-width:100%;margin:0 auto}</style>
<script src="mathjax/tex-mml-chtml.js" async></script>
</head><body><div>\[${TextUtils.htmlEncode(formula)}\]</div>$image</body></html>"""
    }

    companion object {
        private const val BASE_URL = "file:///android_asset/"
    }
}
