package mathjax

import android.content.Context
import quiz.mathjax.MathJaxView

/**
 * Makes the MathJax views of the question, its choices and the result answer.
 */
object MathJaxViewFactory {

    fun createDescription(context: Context): MathJaxView = MathJaxView(context)

    /**
     * Each choice (index 0..) gets a web view of its own.
     */
    fun createChoice(context: Context, index: Int): MathJaxView = MathJaxView(context)

    /**
     * Creates a new view on every call, like the other two methods; no view is reused.
     */
    fun obtainView(context: Context): MathJaxView = MathJaxView(context)
}
