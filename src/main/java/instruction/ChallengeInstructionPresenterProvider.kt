package instruction

import android.app.Activity
import android.app.AlertDialog
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity

/**
 * The shared presenters: [noOp] shows nothing (the activity then offers its one-time help), and
 * [defaultPresenter] shows the challenge's instruction, if it has one, in a dialog.
 */
object ChallengeInstructionPresenterProvider {
    private val noOpPresenter = object : ChallengeInstructionPresenter {
        override fun show(activity: Activity) = Unit
    }

    private val dialogPresenter = object : ChallengeInstructionPresenter {
        override fun show(activity: Activity) {
            val instruction = (activity as? ChallengeActivity)?.challenge?.instruction ?: return
            AlertDialog.Builder(activity)
                .setTitle(instruction.title)
                .setMessage(instruction.body)
                .setPositiveButton(R.string.qk_ok, null)
                .show()
        }
    }

    fun noOp(): ChallengeInstructionPresenter = noOpPresenter

    fun defaultPresenter(): ChallengeInstructionPresenter = dialogPresenter
}
