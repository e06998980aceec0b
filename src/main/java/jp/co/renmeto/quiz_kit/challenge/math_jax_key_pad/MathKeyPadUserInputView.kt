/*
 * Builds a five-row numeric keypad and feeds each key press into a UserInput made for the current
 * question. setQuestionWithChallenge must run first: it creates userInput, shows the arrow keys
 * only when there are two or more display cells, and labels the four side buttons with the
 * question's choices. Each click sends the button's current label to userInput.handleInput and
 * then passes the same UserInput to delegate. Until a question is set, userInput is null and
 * presses do nothing.
 */
package jp.co.renmeto.quiz_kit.challenge.math_jax_key_pad

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.AppCompatButton
import quiz.answer.UserInput
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeQuestionReceiver
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question

class MathKeyPadUserInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayoutCompat(context, attrs, defStyle), ChallengeQuestionReceiver {
    /**
     * キーが押されるたびに[userInput]を受け取るデリゲート
     */
    interface OnAnswerListener {
        fun onAnswer(userInput: UserInput)
    }

    /**
     * デリゲート
     */
    var delegate: OnAnswerListener? = null

    override var questionIndex: Int = 0

    override var question: Question? = null

    /**
     * Reads question only after the interface's default runs; if question is still null, it
     * returns early, keeping the previous userInput and button labels. Otherwise a fresh UserInput
     * replaces the old one, dropping earlier keystrokes.
     */
    override fun setQuestionWithChallenge(challenge: Challenge) {
        super.setQuestionWithChallenge(challenge)
        val question = this.question ?: return
        val userInput = UserInput(question)
        this.userInput = userInput
        // 表示セルが2つ以上あるときだけ前後移動ボタンを表示する
        if (userInput.getDisplayCells().size >= 2) {
            prevButton.visibility = View.VISIBLE
            nextButton.visibility = View.VISIBLE
        } else {
            prevButton.visibility = View.INVISIBLE
            nextButton.visibility = View.INVISIBLE
        }

        // Choices fill the side buttons from the bottom up: choices[0] goes to extButton1 beside
        // 1-2-3, and choices[3] goes to extButton4 beside C. With two choices, extButton1 and
        // extButton2 show them while extButton3 and extButton4 are hidden. INVISIBLE keeps their
        // space, so the grid stays aligned and hidden buttons take no taps.
        if (question.choices.size >= 1) {
            extButton1.visibility = View.VISIBLE
            extButton1.text = question.choices[0]
        } else {
            extButton1.visibility = View.INVISIBLE
        }

        if (question.choices.size >= 2) {
            extButton2.visibility = View.VISIBLE
            extButton2.text = question.choices[1]
        } else {
            extButton2.visibility = View.INVISIBLE
        }

        if (question.choices.size >= 3) {
            extButton3.visibility = View.VISIBLE
            extButton3.text = question.choices[2]
        } else {
            extButton3.visibility = View.INVISIBLE
        }

        if (question.choices.size >= 4) {
            extButton4.visibility = View.VISIBLE
            extButton4.text = question.choices[3]
        } else {
            extButton4.visibility = View.INVISIBLE
        }
    }



    var userInput: UserInput? = null

    /**
     * These button fields must stay above the init block: Kotlin runs property initializers and
     * init blocks in source order, so init would otherwise see them unassigned.
     */
    val prevButton: AppCompatButton = createKeyButton(context, "←")
    val nextButton: AppCompatButton = createKeyButton(context, "→")
    val extButton1: AppCompatButton = createKeyButton(context, "")
    val extButton2: AppCompatButton = createKeyButton(context, "")
    val extButton3: AppCompatButton = createKeyButton(context, "")
    val extButton4: AppCompatButton = createKeyButton(context, "")


    /**
     * Stacks five rows, each with height 0 and weight 1 so they share the height equally. Inside a
     * row, buttons get width 0 plus their weight, so every row totals 4 units. In the last row 0
     * has weight 2 and spans half the width, while . and 決定 take a quarter each.
     */
    init {

        this.orientation = VERTICAL
        this.setGravity(Gravity.CENTER)

        var btnCollection = LinearLayoutCompat(context)
        btnCollection.gravity = Gravity.NO_GRAVITY

        addKeyPadButton(btnCollection, prevButton, 1.0f)
        addKeyPadButton(btnCollection, nextButton, 1.0f)
        addKeyPadButton(btnCollection, createKeyButton(context, "C"), 1.0f)
        addKeyPadButton(btnCollection, extButton4, 1.0f)
        addView(btnCollection, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f))

        btnCollection = LinearLayoutCompat(context)
        btnCollection.gravity = Gravity.NO_GRAVITY

        addKeyPadButton(btnCollection, createKeyButton(context, "7"), 1.0f)
        addKeyPadButton(btnCollection, createKeyButton(context, "8"), 1.0f)
        addKeyPadButton(btnCollection, createKeyButton(context, "9"), 1.0f)
        addKeyPadButton(btnCollection, extButton3, 1.0f)
        addView(btnCollection, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f))

        btnCollection = LinearLayoutCompat(context)
        btnCollection.gravity = Gravity.NO_GRAVITY

        addKeyPadButton(btnCollection, createKeyButton(context, "4"), 1.0f)
        addKeyPadButton(btnCollection, createKeyButton(context, "5"), 1.0f)
        addKeyPadButton(btnCollection, createKeyButton(context, "6"), 1.0f)
        addKeyPadButton(btnCollection, extButton2, 1.0f)
        addView(btnCollection, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f))

        btnCollection = LinearLayoutCompat(context)
        btnCollection.gravity = Gravity.NO_GRAVITY

        addKeyPadButton(btnCollection, createKeyButton(context, "1"), 1.0f)
        addKeyPadButton(btnCollection, createKeyButton(context, "2"), 1.0f)
        addKeyPadButton(btnCollection, createKeyButton(context, "3"), 1.0f)
        addKeyPadButton(btnCollection, extButton1, 1.0f)
        addView(btnCollection, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f))

        btnCollection = LinearLayoutCompat(context)
        btnCollection.gravity = Gravity.NO_GRAVITY

        addKeyPadButton(btnCollection, createKeyButton(context, "0"), 2.0f)
        addKeyPadButton(btnCollection, createKeyButton(context, "."), 1.0f)
        // The enter key has no handler of its own; its label 決定 goes through the same path as the
        // digits.
        val enterButton = (createKeyButton(context, "決定"))
        addKeyPadButton(btnCollection, enterButton, 1.0f)

        addView(btnCollection, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f))
    }


    fun addKeyPadButton(parent: LinearLayoutCompat, keyPadButton: AppCompatButton, weight: Float) {
        parent.addView(keyPadButton, LayoutParams(0, LayoutParams.MATCH_PARENT, weight))
    }

    /**
     * Every key, including side buttons created with empty text, gets the same styling and a
     * listener that passes the button itself to onButtonClicked. So the label is read at click
     * time, and side buttons send their choice text.
     */
    fun createKeyButton(context: Context, text: String): AppCompatButton {
        return AppCompatButton(context).apply {
            setText(text)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0f)
            setTypeface(Typeface.DEFAULT_BOLD)
            isAllCaps = false
            setBackgroundResource(R.drawable.qk_challenge_result_button_background)
            setOnClickListener { view ->
                onButtonClicked(view, this)
            }
        }
    }

    /**
     * Hands the label to handleInput first and then notifies the delegate with the updated
     * UserInput, once per press. With no delegate, the input is still recorded.
     */
    private fun onButtonClicked(v: View, button: AppCompatButton) {
        userInput?.handleInput(button.text.toString())
        userInput?.let {
            delegate?.onAnswer(it)
        }
    }
}
