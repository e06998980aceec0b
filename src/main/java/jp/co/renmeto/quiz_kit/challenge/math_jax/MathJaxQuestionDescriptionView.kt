/*
 * Question area that renders the question's description as a formula in a full-size MathJaxView.
 * Assigning question rebuilds the render data and renders it with the question's image path.
 * bindChallenge and reset clear the renderer, and drawContent and refreshChallenge do nothing.
 * applyUserInput renders the description again with the user's entries put in place of its "?"
 * placeholders, reusing the same data map.
 */
package jp.co.renmeto.quiz_kit.challenge.math_jax

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.LinearLayout
import java.util.HashMap
import jp.co.renmeto.quiz_kit.challenge.ChallengeQuestionView
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.util.ScreenType
import app.util.LayoutDimens
import quiz.answer.UserInput
import quiz.mathjax.MathJaxView
import mathjax.MathJaxViewFactory

class MathJaxQuestionDescriptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        ChallengeQuestionView(context, attrs, defStyle) {

    private val mathView: MathJaxView = MathJaxViewFactory.createDescription(context)
    var data = HashMap<String, String>()
    var questionType = QuestionType.NONE

    init {
        addView(mathView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
    }

    override fun drawContent(canvas: Canvas) {

    }

    override fun bindChallenge(challenge: Challenge) {
        mathView.clear()
    }

    // Font size passed to the formula renderer, by question type and screen type
    private fun fontSizeFor(questionType: QuestionType): String {
        when (questionType) {
            QuestionType.FORMULA, QuestionType.WORD_DESCRIPTON, QuestionType.WORD -> {
                if (LayoutDimens.getScreenType() == ScreenType.NORMAL) return "90"
            }
            QuestionType.DESCRIPTION_L -> {
                if (LayoutDimens.getScreenType() == ScreenType.NORMAL) return "38" else return "25"
            }
            else -> {
                if (LayoutDimens.getScreenType() == ScreenType.NORMAL) return "60" else return "45"
            }
        }
        // Reached only for FORMULA, WORD_DESCRIPTON and WORD on a non-NORMAL screen.
        return "67"
    }

    override fun refreshChallenge(challenge: Challenge) {}

    override var question: Question?
        get() = super.question
        set(question) {
            super.question = question
            // With a null question or description, the map stays empty and no render call is made.
            // A fontSize entry is added only when the type changes, so a following question of the
            // same type renders without one.
            data.clear()
            question?.description?.let { d ->
                data["LaTexFormula"] = d
                if (question.quizCategory.questionType !== questionType) {
                    questionType = question.quizCategory.questionType
                    data["fontSize"] = fontSizeFor(questionType)
                    mathView.render(data, question.imagePath)
                } else {
                    mathView.render(data, question.imagePath)
                }
            }
        }

    override fun reset() {
        mathView.clear()
    }

    // Fills each "?" placeholder in the description with the user's input, in order; an empty cell
    // keeps its own "?", and the next cell fills the placeholder after it
    fun applyUserInput(userInput: UserInput) {
        val q = question ?: return
        // The question's own description is left untouched; only this local copy is edited.
        var desc = q.description
        var from = 0
        userInput.getDisplayCells().forEachIndexed { i,v ->
            val index = desc.indexOf("?", from)
            if (index != -1 && v.length > 0) {
                desc = desc.replaceRange(index, index + 1, v)
            }
            // Moving past the inserted text keeps a "?" inside a user's entry from being matched
            // again. The minimum of 1 still steps an empty cell past its own placeholder.
            if (index != -1) from = index + Math.max(v.length, 1)
        }
        // Any fontSize entry set by the question setter is still in the map and is reused here.
        data["LaTexFormula"] = desc
        mathView.render(data, q.imagePath)
    }
}
