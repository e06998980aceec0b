/*
 * Abstract LinearLayout for one challenge question. Setting the question resets the answer
 * display, hands the question to the play-sound button and requests a redraw. The show-answer and
 * show-hint toggles redraw only when their value actually changes. Subclasses supply drawContent
 * and may override the empty hooks for offset, text style, challenge binding and reset.
 * captureBitmap renders the view offscreen by drawing a stretched background and then drawContent
 * into a new bitmap.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.util.LayoutDimens
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question

abstract class ChallengeQuestionView : LinearLayout {
    var canHasPlaySoundButton: Boolean = false
    private var playSoundButtonBacking: PlaySoundImageButton? = null
    protected var playSoundButton: PlaySoundImageButton?
        get() = playSoundButtonBacking
        set(value) { playSoundButtonBacking = value }
    private var renderQuestionIndex: Boolean = false
    private var backgroundResourceId = 0
    private var showAnswer: Boolean = false
    private var showHint: Boolean = false

    /**
     * Calling setShowAnswer(false) means a new question never starts with its answer revealed. A
     * null question leaves the sound button untouched.
     */
    open var question: Question? = null
        set(question) {
            field = question
            setShowAnswer(false)
            field?.let { playSoundButton?.setQuestionForDescription(it) }
            invalidate()
        }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    open fun getShowAnswer(): Boolean {
        return showAnswer
    }

    /**
     * The early return keeps onShowAnswerChanged from firing on repeated calls with the same
     * value.
     */
    open fun setShowAnswer(show: Boolean) {
        if (showAnswer == show) {
            return
        }
        showAnswer = show
        onShowAnswerChanged(show)
        invalidate()
    }

    protected open fun onShowAnswerChanged(show: Boolean) {
    }

    fun setShowHint(show: Boolean) {
        if (showHint == show) {
            return
        }
        showHint = show
        invalidate()
    }

    open fun bindChallenge(challenge: Challenge) {
    }

    open fun refreshChallenge(challenge: Challenge) {
    }

    /**
     * Sets the question to the challenge's current question.
     *
     * @param challenge
     */
    open fun setQuestionWithChallenge(challenge: Challenge) {
        question = challenge.currentQuestion
    }

    /**
     * Can be overridden to provide the background resource.
     * @return the resource id for the background resource
     */
    open fun getBackgroundDrawableResourceIDForDrawImage(): Int {
        // Defaults to 0, which captureBitmap treats as no background and replaces with the list
        // background.
        return backgroundResourceId
    }

    fun isRenderQuestionIndex(): Boolean {
        return renderQuestionIndex
    }

    fun setRenderQuestionIndex(render: Boolean) {
        renderQuestionIndex = render
    }

    open fun setOffset(offsetX: Float, offsetY: Float) {
    }

    /**
     * Set the font size.
     */
    open fun setTextSize(size: Int) {
    }

    /**
     * Set the text color.
     */
    open fun setTextColor(color: Int) {
    }

    open fun hidePlaySoundButton() {
        playSoundButtonBacking?.visibility = View.INVISIBLE
    }

    abstract fun drawContent(canvas: Canvas)

    open fun reset() {
    }

    open fun captureBitmap(): Bitmap? {
        // The bitmap takes the current view size, and Bitmap.createBitmap throws for a zero width
        // or height, so the view must already be laid out.
        val saveBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(saveBitmap)
        val backgroundImage = LayoutDimens.loadBitmap(getContext(), getBackgroundDrawableResourceIDForDrawImage().takeIf { it != 0 } ?: R.drawable.qk_list_background)
        if (backgroundImage != null) {
            // The background is scaled from its full size onto the whole bitmap and recycled
            // afterward. If it fails to load, drawContent is skipped and an empty bitmap is
            // returned.
            canvas.drawBitmap(backgroundImage, Rect(0, 0, backgroundImage.width, backgroundImage.height), Rect(0, 0, saveBitmap.width, saveBitmap.height), null)
            drawContent(canvas)
            backgroundImage.recycle()
        }
        return saveBitmap
    }
}
