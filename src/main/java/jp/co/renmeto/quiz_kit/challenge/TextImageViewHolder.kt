/*
 * Holds a text view and an image view whose heights are shared by layout weight, according to
 * which content exists. bindContent sets the weights first: with both present, the text gets
 * textWeight and the image gets the rest; text alone fills everything, and otherwise the image
 * does. Only then does it fill in the parts that are present.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.LayoutDimens

abstract class TextImageViewHolder(
    @get:JvmName("getViewGroup") val view: ViewGroup,
    textViewId: Int,
    imageViewId: Int
) {

    protected val textView: TextView = view.findViewById(textViewId)
    protected var imageView: ImageView = view.findViewById(imageViewId)
        private set

    /**
     * Share given to the text when both are shown; for example, 0.7 leaves 0.3 for the image.
     */
    private var textWeight = 0.5f

    fun setTextWeight(textWeight: Float) {
        this.textWeight = textWeight
    }

    fun bindContent(text: String, image: String) {
        val hasText = text.isNotBlank()
        val hasImage = image.isNotBlank()
        if (hasText && hasImage) {
            // Height 0 so that, in a vertical parent, the weight alone decides the height.
            textView.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, 0, textWeight)
            imageView.layoutParams = LinearLayout.LayoutParams(
                MATCH_PARENT,
                0,
                (1.0f - textWeight)
            )
        } else if (hasText) {
            textView.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, 0, 1.0f)
            imageView.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, 0, 0.0f)
        } else {
            textView.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, 0, 0.0f)
            imageView.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, 0, 1.0f)
        }
        // An absent part keeps its previous content and is hidden only by its zero weight.
        if (hasText) {
            LayoutDimens.setText(textView, text)
        }
        if (hasImage) {
            val context = view.context
            // The image string is turned into a drawable resource id by LayoutDimens before it is
            // set.
            val resourceIdentifier = LayoutDimens.drawableResID(context, image)
            imageView.setImageResource(resourceIdentifier)
        }
    }
}
