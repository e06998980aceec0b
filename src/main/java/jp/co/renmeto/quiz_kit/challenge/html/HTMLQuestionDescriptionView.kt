package jp.co.renmeto.quiz_kit.challenge.html

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.challenge.ChallengeQuestionView
import jp.co.renmeto.quiz_kit.challenge.TegakiNoteView
import jp.co.renmeto.quiz_kit.model.challenge.Challenge

/**
 * Question text as HTML in a web view, with a handwriting note that can be laid over it. Child 0
 * is the RelativeLayout holding both, so holders can add their own buttons on top.
 */
open class HTMLQuestionDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ChallengeQuestionView(context, attrs, defStyle) {

    val webView = HtmlWebView(context)
    val tegakiNoteView: TegakiNoteView = TegakiNoteView.inflate(LayoutInflater.from(context))
    private val container = RelativeLayout(context)

    /**
     * HTML put before the question (e.g. the passage of a daimon).
     */
    var headerHtml: String = ""

    /**
     * HTML put after the question (e.g. the numbered choices).
     */
    var footerHtml: String = ""

    /**
     * The HTML last given to the web view, page wrapper excluded.
     */
    var html: String = ""
        private set

    init {
        // The web view is added first, so the note added after it draws on top of the question.
        container.addView(webView, RelativeLayout.LayoutParams(MATCH, MATCH))
        // The note starts hidden and is laid over the question only by openTegakiNote.
        tegakiNoteView.visibility = View.INVISIBLE
        container.addView(tegakiNoteView, RelativeLayout.LayoutParams(MATCH, MATCH))
        addView(container, LinearLayout.LayoutParams(MATCH, MATCH))
    }

    /**
     * The note's visibility: [View.VISIBLE] while open, [View.INVISIBLE] (4) while closed.
     */
    val tegakiNoteViewStatus: Int
        get() = if (tegakiNoteView.parent != null && tegakiNoteView.visibility == View.VISIBLE) View.VISIBLE else View.INVISIBLE

    fun openTegakiNote() {
        // If the note was taken out of the container, it is attached again; otherwise only its
        // visibility changes.
        if (tegakiNoteView.parent == null) {
            container.addView(tegakiNoteView, RelativeLayout.LayoutParams(MATCH, MATCH))
        }
        tegakiNoteView.visibility = View.VISIBLE
    }

    fun closeTegakiNote() {
        // Closing keeps the note attached and keeps its strokes; reset also clears them.
        tegakiNoteView.visibility = View.INVISIBLE
    }

    /**
     * The question HTML without the answer, kept so the answer can be shown and hidden without
     * rebuilding it.
     */
    private var questionHtml: String = ""

    override fun setQuestionWithChallenge(challenge: Challenge) {
        super.setQuestionWithChallenge(challenge)
        // headerHtml and footerHtml are read here, so they take effect when the question HTML is
        // next built.
        questionHtml = buildHtml(challenge)
        showHtml(questionHtml)
    }

    /**
     * Turning the card shows the answer under the question.
     */
    override fun onShowAnswerChanged(show: Boolean) {
        val question = question ?: return
        // The answer div is appended to the stored question HTML; hiding goes back to that HTML
        // unchanged.
        showHtml(if (show) questionHtml + "<div class=\"qk_answer\">${question.answer}</div>" else questionHtml)
    }

    protected open fun buildHtml(challenge: Challenge): String {
        // The order is index, header, question, footer; for example index + passage + question
        // text + numbered choices.
        val index = if (isRenderQuestionIndex()) {
            "<div class=\"qk_question_index\">" +
                AppConfigHolder.appType.getChallengeQuestionIndexString(context, challenge) + "</div>"
        } else ""
        return index + headerHtml + getDescriptionHtml(context, challenge) + footerHtml
    }

    protected fun showHtml(html: String) {
        // Stored before loading so a subclass can reload the same HTML with another body class.
        this.html = html
        webView.loadHtml(html, bodyClass())
    }

    /**
     * Class of the page body, read by the style sheet.
     */
    protected open fun bodyClass(): String = ""

    override fun drawContent(canvas: Canvas) {
        // Draws the web view's current content onto the given canvas.
        webView.draw(canvas)
    }

    override fun reset() {
        // Hides the note and wipes its strokes so the next question starts with an empty note.
        closeTegakiNote()
        tegakiNoteView.clearTegaki()
    }

    companion object {
        private const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT

        /**
         * The current question's text (and image) as an HTML block.
         */
        @JvmStatic
        fun getDescriptionHtml(context: Context, challenge: Challenge): String {
            val question = challenge.currentQuestion
            val image = if (question.imagePath.isNotBlank())
                "<img class=\"qk_question_image\" src=\"file:///android_res/drawable/${question.imagePath}.png\">"
            else ""
            return "<div class=\"qk_question_description\">$image<div class=\"qk_text\">${question.description}</div></div>"
        }
    }
}
