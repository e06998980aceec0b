/*
 * Shows the current challenge's instruction in a dialog, with its title and its HTML body rendered
 * in legacy mode, closed by the OK button. The visibility flag starts true, and hasInstruction
 * reports that flag alone. show also returns silently when the activity is not a
 * ChallengeActivity, or when it has no challenge or no instruction.
 */
package jp.co.renmeto.quiz_kit.challenge.html

import android.app.Activity
import android.app.AlertDialog
import androidx.core.text.HtmlCompat
import instruction.ChallengeInstructionPresenter
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity

/**
 * Shows the challenge's instruction, written in HTML, in a dialog. Hidden, it shows nothing.
 */
class HtmlChallengeInstructionPresenter : ChallengeInstructionPresenter {
    private var instructionVisible = true

    fun setInstructionVisible(visible: Boolean) {
        instructionVisible = visible
    }

    override fun hasInstruction(): Boolean = instructionVisible

    override fun show(activity: Activity) {
        if (!instructionVisible) return
        val instruction = (activity as? ChallengeActivity)?.challenge?.instruction ?: return
        AlertDialog.Builder(activity)
            .setTitle(instruction.title)
            .setMessage(HtmlCompat.fromHtml(instruction.body, HtmlCompat.FROM_HTML_MODE_LEGACY))
            .setPositiveButton(R.string.qk_ok, null)
            .show()
    }
}
