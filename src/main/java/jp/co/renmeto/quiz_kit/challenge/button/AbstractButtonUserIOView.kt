/*
 * Base view for answering a quiz by buttons: a grid of input buttons holds candidate strings, and
 * choosing one links it to the next free output button, whose filled sequence is checked against
 * the question. onChallengeChanged builds the buttons once. setQuestionWithChallenge then fills
 * their titles and enables as many output buttons as the normalized answer has characters, and
 * selectInputButton drives checkAnswer. A complete answer is reported to the owner's challenge
 * activity after 200 ms. When answerToMaru is set and the answer is wrong, it is instead rejected
 * with a sound and a full reset after 300 ms. One main-looper Handler carries these delays and the
 * 2000 ms result-effect runnable, which any new input cancels; inputResultButtonEffect gates
 * updateOutputButtons and clearResultState.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import java.util.Collections

import app.util.AppUtils
import app.util.LayoutDimens
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeQuestionReceiver
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.style.QKStyle

abstract class AbstractButtonUserIOView(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attrs, defStyle), ChallengeQuestionReceiver {

    override var question: Question? = null

    override var questionIndex: Int = 0

    /**
     * Grid sizes: i* describe the input grid and o* the output grid; each count is col × row, and
     * all are written only through setGridSizes.
     */
    var iCol: Int = 0
        private set

    var iRow: Int = 0
        private set

    var iNumOfButtons: Int = 0
        private set

    var oCol: Int = 0
        private set

    var oRow: Int = 0
        private set

    var oNumOfButtons: Int = 0
        private set

    var qkStyle: QKStyle? = null

    var owner: QuestionContentViewHolder? = null


    /**
     * Zero means completeness is judged by answer length; a positive value is the number of chosen
     * inputs that completes an answer, set in setQuestionWithChallenge.
     */
    var correctCandidateStringsCount: Int = 0
    /**
     * When true, a complete answer that is not MARU is rejected and the buttons are reset instead
     * of the answer being reported.
     */
    var answerToMaru: Boolean = true
    protected var randomizeCandidate: Boolean = true

    var inputButtons: List<InputButton> = listOf()
    var outputButtons: MutableList<OutputButton> = mutableListOf()
        private set

    /**
     * One bar per output row when a subclass creates them; layoutOutputButtons requires exactly
     * oRow of them.
     */
    var answerLengthBarViews: List<View> = listOf()
        private set


    /**
     * Set while the result effect is showing and cleared by clearResultState, so the effect is
     * started and cleared at most once per showing.
     */
    var inputResultButtonEffect: Boolean = false
    var effectingInputResultButtonView: OutputButton? = null

    protected val mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Posted by checkAnswer 2000 ms after input that cannot lead to the answer; removed whenever
     * an input is selected or cleared, so a newer entry is not flagged by a stale timer.
     */
    private val resetRunnable = Runnable {
        updateOutputButtons()
    }

    // Starts the result effect; the last filled output button is flagged.
    open fun updateOutputButtons() {
        if (inputResultButtonEffect) {
            return
        }

        inputResultButtonEffect = true
        effectingInputResultButtonView = lastOutputButton

        // Buttons are scanned in order: the one whose successor is empty gets the effect, and the
        // return leaves the whole function (forEachIndexed is inline), so later buttons are
        // untouched and earlier ones are set to no effect.
        outputButtons.forEachIndexed { index, btn ->
            if (index < outputButtons.lastIndex) {
                if (outputButtons[index + 1].inputButton == null) {
                    btn.showResultEffect(true)
                    return
                } else {
                    btn.showResultEffect(false)
                }
            } else {
                // With every button filled, the last one is reached here and shows no effect.
                btn.showResultEffect(false)
            }
        }
    }

    override fun onChallengeChanged(challenge: Challenge) {
        // Buttons are built only on the first challenge; qkStyle is set before the bars are
        // created because a subclass colors them from it.
        if (inputButtons.isEmpty()) {
            qkStyle = challenge.quizCategory.qkStyle

            answerLengthBarViews = createAnswerLengthBars()

            inputButtons = createInputButtons()
            outputButtons = createOutputButtons().toMutableList()
        }
    }

    val lastOutputButton: OutputButton?
        get() {
            // Walks only the filled prefix: it stops at the first empty output button, so a filled
            // button after a gap is never returned, and the result is null when the first button
            // is empty.
            var last: OutputButton? = null
            for (btn in outputButtons) {
                if (btn.inputButton == null) {
                    break
                }
                last = btn
            }

            return last
        }

    open fun selectInputButton(btn: InputButton) {
        // Clearing the effect and cancelling the pending reset first keeps an earlier entry from
        // being flagged after this one.
        clearResultState()
        mHandler.removeCallbacks(resetRunnable)


        // The first output button that accepts input receives this button; if none does, nothing
        // is linked and no check runs.
        for (outputBtn in outputButtons) {
            if (outputBtn.canAcceptInput()) {
                btn.outputButton = outputBtn
                checkAnswer()
                break
            }
        }
    }

    fun clearInputButton(btn: InputButton) {
        clearResultState()
        mHandler.removeCallbacks(resetRunnable)

        btn.outputButton = null
    }

    // The answer is complete once enough candidates are chosen, or the input is as long as the answer.
    private fun isAnswerComplete(userInput: String, userInputs: ArrayList<String>): Boolean {
        return if (correctCandidateStringsCount > 0) {
            userInputs.size >= correctCandidateStringsCount
        } else {
            val normalizedAnswer = question?.getNormalizedAnswer() ?: return false
            userInput.length >= normalizedAnswer.length
        }
    }

    open fun checkAnswer() {
        val question = question ?: return

        // Titles are gathered in output-button order, skipping empty slots, so the built answer
        // follows the on-screen order.
        val userInputs = ArrayList<String>(outputButtons.size)
        outputButtons.forEach { btn ->
            btn.inputButton?.let {
                userInputs.add(it.buttonTitle)
            }
        }

        val userInput = question.buildAnswer(userInputs)

        // Empty input is neither checked nor flagged.
        if (userInput.isEmpty()) {
            return
        }

        if (isAnswerComplete(userInput, userInputs)) {
            val answer = question.answerForString(userInput)
            // With answerToMaru true, a complete wrong answer plays the batsu sound and clears
            // every link after 300 ms; a right answer, or any answer when answerToMaru is false,
            // is reported after 200 ms.
            if (answerToMaru && answer != AnswerKind.MARU) {
                mHandler.postDelayed({
                    SoundManager.instance.oggSoundPlayer.play(R.raw.qk_challenge_user_io_button_input_result_batsu)
                    resetButtons()
                }, 300)
            } else {
                mHandler.postDelayed({
                    notifyUserChoice(UserChoice(question, answer, userInput))
                }, 200)
            }
        } else {
            // Incomplete input that the answer does not contain is flagged after 2000 ms unless
            // further input cancels it first.
            if (!question.isAnswerContainString(userInput)) {
                mHandler.postDelayed(resetRunnable, 2000)
            }
        }
    }

    protected open fun createAnswerLengthBars(): List<View> {
        return listOf()
    }

    protected abstract fun createInputButtons(): List<InputButton>

    protected abstract fun createOutputButtons(): List<OutputButton>

    protected fun readICol(context: Context): Int {
        return context.resources.getInteger(R.integer.qk_challenge_button_user_io_view_i_col)
    }

    protected fun readIRow(context: Context): Int {
        return context.resources.getInteger(R.integer.qk_challenge_button_user_io_view_i_row)
    }

    fun layoutOutputButtons(numOfButtons: Int) {
        // Bars are laid out only when they number exactly oRow, so with no bars created this
        // returns at once unless oRow is zero.
        if (outputButtons.isEmpty()) {
            return
        }
        if (answerLengthBarViews.size != oRow) {
            return
        }

        // Zero, passed when there is no question, hides every bar.
        if (numOfButtons == 0) {
            answerLengthBarViews.forEach {
                it.visibility = INVISIBLE
            }

            return
        }

        // Each bar is 2 × halfStrokeWidth tall, centered vertically on its row's first button and
        // extending halfStrokeWidth past both outer buttons.
        val halfStrokeWidth = LayoutDimens.dpToPx(4)

        fun layoutAnswerLengthBar(iView: Int, iStart: Int, iEnd: Int) {
            val answerLengthBarView = answerLengthBarViews[iView]

            val btnStart = outputButtons[iStart]
            val btnEnd = outputButtons[iEnd]

            val centerY = btnStart.rect.top + (btnStart.rect.bottom - btnStart.rect.top) / 2

            val left = btnStart.rect.left - halfStrokeWidth
            val right = btnEnd.rect.right + halfStrokeWidth
            val top = centerY - halfStrokeWidth
            val bottom = centerY + halfStrokeWidth

            answerLengthBarView.layout(left, top, right, bottom)
            answerLengthBarView.visibility = VISIBLE
        }

        // With oCol 5, 12 buttons give lastRowNum 2 and 2 in the last row, so bars 0 and 1 span
        // buttons 0–4 and 5–9, bar 2 spans 10–11, and bars from 3 on are hidden. With 10 buttons,
        // lastRowNum is 1 and the remainder of 0 becomes a full row of 5.
        var lastRowNum = (numOfButtons - 1) / oCol
        var lastRowNumOfButtons = numOfButtons % oCol
        if (lastRowNumOfButtons == 0) {
            lastRowNumOfButtons = oCol
        }

        for (i in 0..(lastRowNum - 1)) {
            layoutAnswerLengthBar(i, i * oCol, (i + 1) * oCol - 1)
        }

        if (lastRowNumOfButtons > 0) {
            val start = lastRowNum * oCol
            val end = start + lastRowNumOfButtons - 1

            // lastRowNum is incremented past the bar just laid out, so the loop below hides only
            // unused rows.
            layoutAnswerLengthBar(lastRowNum++, start, end)
        }

        for (i in lastRowNum..answerLengthBarViews.lastIndex) {
            answerLengthBarViews[i].visibility = INVISIBLE
        }
    }

    open fun onOutputsChanged() {
    }

    fun notifyUserChoice(choice: UserChoice) {
        owner?.challengeActivity?.answer(choice)
    }

    open fun clearResultState() {
        // Acts only while an effect is showing, so repeated calls do nothing.
        if (!inputResultButtonEffect) {
            return
        }

        inputResultButtonEffect = false

        for (btn in outputButtons) {
            btn.resetResult()
        }
    }

    open fun resetButtons() {
        // Both sides of every link are cleared before the owner's content container is redrawn.
        for (btn in outputButtons) {
            btn.inputButton = null
        }
        for (btn in inputButtons) {
            btn.outputButton = null
        }

        owner?.contentContainer?.invalidate()
    }

    override fun setQuestionWithChallenge(challenge: Challenge) {
        super.setQuestionWithChallenge(challenge)

        // The flag is cleared after clearResultState, which resets the buttons only when the flag
        // was set.
        clearResultState()
        inputResultButtonEffect = false

        val question = question ?: return
        val answerString = question.getNormalizedAnswer()
        val candidateStrings = question.getCandidateStrings()

        // Candidates beyond the number of input buttons are dropped; the mutable copy is shuffled
        // while candidateStrings stays in its original order.
        val inputStrings = if (candidateStrings.size > inputButtons.size) {
            candidateStrings.subList(0, inputButtons.size)
        } else {
            candidateStrings
        }.toMutableList()

        // description2 counts only when it is all digits, and toIntOrNull turns a digit string too
        // large for Int into 0. For example, 8 input strings and description2 "3" store 5, so
        // checkAnswer treats 5 chosen inputs as complete; "abc" or "0" store 0, which falls back
        // to the answer-length rule.
        var correctCandidateStringsCount = if (question.description2.matches("""^\d+$""".toRegex())) {
            question.description2.toIntOrNull() ?: 0
        } else {
            0
        }

        correctCandidateStringsCount = if (correctCandidateStringsCount > 0) {
            inputStrings.size - correctCandidateStringsCount
        } else {
            0
        }

        this.correctCandidateStringsCount = correctCandidateStringsCount


        // Image paths are copied only when present, so they can be shuffled together with the
        // strings.
        val inputImageFilePaths = if (question.choiceImagePaths.isNotEmpty()) {
            question.choiceImagePaths.toMutableList()
        } else {
            null
        }

        if (randomizeCandidate) {
            shuffleCandidates(candidateStrings, inputStrings, inputImageFilePaths)
        }

        // Buttons past the candidate list get an empty title; when image paths exist, each
        // button's dataSoundPath gets the path at the same index, or an empty string.
        inputButtons.forEachIndexed { i, btn ->
            btn.buttonTitle = if (i < inputStrings.size) {
                inputStrings[i]
            } else {
                ""
            }

            inputImageFilePaths?.let {
                btn.dataSoundPath = if (i < inputImageFilePaths.size) {
                    inputImageFilePaths[i]
                } else {
                    ""
                }
            }
        }

        // All links are cleared for the new question, and only the first answer-length output
        // buttons accept input.
        outputButtons.forEachIndexed { i, btn ->
            btn.inputButton = null
            btn.inputEnabled = i < answerString.length
        }

        // Bars follow the answer length and are measured from the buttons' current rects.
        layoutOutputButtons(answerString.length)

        invalidate()
    }

    // Shuffles the candidates so that their order differs from the question's own order.
    private fun shuffleCandidates(candidateStrings: List<String>, inputStrings: MutableList<String>, inputImageFilePaths: MutableList<String>?) {
        // Without images only the strings are shuffled. With images AppUtils.shuffleTogether is
        // used, and any corrective swap of first and last is applied to both lists at the same
        // index, capped by the shorter list, so each string keeps its image. The equality check
        // can only match when no candidate was dropped for lack of buttons.
        if (inputImageFilePaths == null || inputImageFilePaths.isEmpty()) {
            Collections.shuffle(inputStrings)
            if (candidateStrings == inputStrings) {
                Collections.swap(inputStrings, 0, inputStrings.size - 1)
            }
        } else {
            AppUtils.shuffleTogether(inputStrings, inputImageFilePaths)
            if (candidateStrings == inputStrings) {
                val lastIndex = Math.min(inputStrings.size, inputImageFilePaths.size) - 1
                Collections.swap(inputStrings, 0, lastIndex)
                Collections.swap(inputImageFilePaths, 0, lastIndex)
            }
        }
    }

    /**
     * Each count is col × row, e.g. 5 columns × 2 rows gives 10 buttons.
     */
    fun setGridSizes(iCol: Int, iRow: Int, oCol: Int, oRow: Int) {
        this.iCol = iCol
        this.iRow = iRow
        this.iNumOfButtons = iCol * iRow

        this.oCol = oCol
        this.oRow = oRow
        this.oNumOfButtons = oCol * oRow
    }


    /**
     * The output grid starts equal to the input grid, both read from integer resources;
     * setGridSizes can change this later.
     */
    init {
        setGridSizes(readICol(context), readIRow(context), readICol(context), readIRow(context))
    }

}
