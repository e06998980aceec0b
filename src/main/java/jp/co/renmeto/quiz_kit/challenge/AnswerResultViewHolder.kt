/*
 * Shows a question's answer as text, image or both, using the weighted text/image layout from
 * TextImageViewHolder. showAnswer recomputes the answer text size only when the question type
 * changes. It then asks the content generator for the answer text and binds the text and image.
 * Last, it hides the container or sets the text alignment, depending on which of the two are
 * present.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import config.AppConfigHolder
import resultcontent.QuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import app.util.LayoutDimens

open class AnswerResultViewHolder(
    view: ViewGroup,
    baseViewId: Int,
    textViewId: Int,
    imageViewId: Int,
    private val contentGenerator: QuestionResultContentGenerator
) : TextImageViewHolder(
    view, textViewId, imageViewId
), QuestionResultAnswerView {

    /**
     * Outer view whose visibility is switched, and which is made invisible when there is neither
     * text nor image.
     */
    private val container: View = view.findViewById(baseViewId)

    /**
     * Last question type applied; starting at NONE means the first answer of any other type sets
     * the text size.
     */
    private var questionType = QuestionType.NONE

    init {
        // Lets answer text that is too long for the view be scrolled.
        textView.movementMethod = ScrollingMovementMethod.getInstance()
        if (AppConfigHolder.challengeTextTypeFace != null) {
            textView.typeface = AppConfigHolder.challengeTextTypeFace
        }
    }

    override fun showAnswer(challenge: Challenge, userChoice: UserChoice) {

        // The text size depends only on the question type, so the resource lookup is skipped while
        // the type stays the same.
        if (questionType != challenge.quizCategory.questionType) {
            questionType = challenge.quizCategory.questionType
            val textSize = LayoutDimens.scaledTextSize(
                view.context.resources.getDimensionPixelSize(questionType.answerTextSizeResID)
            )
            // The dimension was read as pixels, hence COMPLEX_UNIT_PX.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }

        val question = userChoice.question

        val text = contentGenerator.generateAnswerText(view.context, userChoice)
        val imageFileName = question.answerImagePath

        // Resets scrolling so a reused view does not open the new answer at the old scroll offset.
        textView.scrollTo(0, 0)

        super.bindContent(text, imageFileName)
        val hasText = text.isNotBlank()
        val hasImage = imageFileName.isNotBlank()
        // INVISIBLE rather than GONE keeps the container's space in the layout.
        if (!hasText && !hasImage) {
            container.visibility = View.INVISIBLE
        } else {
            container.visibility = View.VISIBLE
            // Centred when sharing the area with an image, start-aligned when the text fills it
            // alone.
            if (hasText && hasImage) {
                textView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            } else {
                textView.gravity = Gravity.START or Gravity.TOP
            }
        }
    }

    override fun getView(): View = view

    override fun clear() {

    }
}
