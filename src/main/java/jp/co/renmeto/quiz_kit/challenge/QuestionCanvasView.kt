/*
 * Base for question views drawn straight onto a canvas; subclasses supply drawContent, which runs
 * only once a question is set.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

abstract class QuestionCanvasView constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ChallengeQuestionView(context, attrs, defStyle) {

    init {
        // Clears the willNotDraw flag so onDraw is called.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        if (question == null) {
            return
        }
        drawContent(canvas)
    }
}
