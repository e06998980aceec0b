package mathjax

import android.content.Context
import jp.co.renmeto.quiz_kit.challenge.html.HtmlQuestionWebView
import jp.co.renmeto.quiz_kit.challenge.html.HtmlWebView

/**
 * Makes the answer web view of a MathJax question: an HTML page that also loads MathJax, so TeX
 * in the answer is typeset like in the question.
 */
object HtmlQuestionWebViewFactory {

    /**
     * mathJaxEnabled is set inside apply, so it is on before the caller gets the view.
     */
    fun create(context: Context): HtmlQuestionWebView = HtmlWebView(context).apply { mathJaxEnabled = true }
}
