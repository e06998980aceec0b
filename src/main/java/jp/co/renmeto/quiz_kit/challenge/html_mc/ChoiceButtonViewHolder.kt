package jp.co.renmeto.quiz_kit.challenge.html_mc

import android.widget.Button
import androidx.core.text.HtmlCompat
import choice.ChoiceViewHolder
import jp.co.renmeto.quiz_kit.model.question.MCUserChoice

/**
 * Choice holder on a plain button; the choice text may carry HTML markup.
 */
class ChoiceButtonViewHolder(private val button: Button) : ChoiceViewHolder(button) {

    override fun showChoice(userChoice: MCUserChoice) {
        // Legacy-mode parsing turns markup in the choice into styled text on the button.
        button.text = HtmlCompat.fromHtml(userChoice.description, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
