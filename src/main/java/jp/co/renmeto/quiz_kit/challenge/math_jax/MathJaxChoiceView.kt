/*
 * A multiple-choice option whose text is a formula drawn by a MathJaxView, with a Button stacked
 * on top to take taps. The choice index comes from an XML attribute and selects which view the
 * factory creates. setFormula rebuilds the render data and re-renders, adding a font size only
 * when the question type differs from the last call. Click listeners go to the overlay button
 * rather than this frame.
 */
package jp.co.renmeto.quiz_kit.challenge.math_jax

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import java.util.HashMap
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.util.ScreenType
import app.util.LayoutDimens
import quiz.mathjax.MathJaxView
import mathjax.MathJaxViewFactory

class MathJaxChoiceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    val index: Int
    private val mathView: MathJaxView
    private val button: Button
    var data = HashMap<String, String>()
    var questionType = QuestionType.NONE

    init {
        // Reads the first MathJaxChoiceView styleable attribute, defaulting to 0; views created in
        // code also get 0.
        index = if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MathJaxChoiceView)
            val value = typedArray.getInt(0, 0)
            typedArray.recycle()
            value
        } else {
            0
        }

        mathView = MathJaxViewFactory.createChoice(context, index).apply {
            setBackgroundColor(Color.TRANSPARENT)
        }
        button = Button(context).apply {
            setBackgroundResource(R.drawable.qk_challenge_mc_question_math_jax_choice_view_button_background)
        }

        // The left margin insets the formula from the button's edge.
        addView(mathView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            this.setMargins(context.resources.getDimensionPixelSize(R.dimen.qk_challenge_math_jax_mc_question_user_input_choice_button_paddingLeft), 0, 0, 0)
        })
        // Index -1 appends the button last, so it is drawn above the formula and receives touches.
        addView(button, -1)
    }

    // Font size passed to the formula renderer, by question type and screen type
    private fun fontSizeFor(questionType: QuestionType): String {
        // Example: FORMULA on a non-NORMAL screen matches no return inside the when and gets "45",
        // as does any other type on a NORMAL screen.
        when (questionType) {
            QuestionType.FORMULA, QuestionType.WORD_DESCRIPTON, QuestionType.WORD -> {
                if (LayoutDimens.getScreenType() == ScreenType.NORMAL) return "64"
            }
            QuestionType.DESCRIPTION_L -> {
                if (LayoutDimens.getScreenType() == ScreenType.NORMAL) return "40" else return "30"
            }
            else -> {
                if (LayoutDimens.getScreenType() != ScreenType.NORMAL) return "32"
            }
        }
        return "45"
    }

    fun clearContent() {
        mathView.clear()
    }

    fun setFormula(questionType: QuestionType, formula: String) {
        data.clear()
        data["LaTexFormula"] = formula
        // The map was just cleared, so a second call with the same type renders without a fontSize
        // entry.
        if (this.questionType !== questionType) {
            this.questionType = questionType
            data["fontSize"] = fontSizeFor(questionType)
        }
        mathView.render(data)
        // The formula is drawn by the web view: the button on top is described by it (accessibility).
        button.contentDescription = formula
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        // The caller's listener receives the button, not this view, as its argument.
        button.setOnClickListener { l?.onClick(it); this@MathJaxChoiceView.performClick() }
    }
}
