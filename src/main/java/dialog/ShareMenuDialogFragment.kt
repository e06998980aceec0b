/*
 * Builds the share dialog in onCreateDialog from state set beforehand through the setters: a
 * message, whether a more-apps row appears, and three callbacks. The setters must be called before
 * the dialog is created, because onCreateDialog reads the fields once. Each choice is a plain
 * Button in a vertical LinearLayout placed under the dialog's title and message.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R

/**
 * The share menu shown over a certificate: an optional message, share to Twitter, share to other
 * apps, optionally "more apps", and close. Every choice dismisses the menu.
 */
class ShareMenuDialogFragment : DialogFragment() {
    private var message: String? = null
    private var hasMoreAppsButton = false
    /**
     * The callbacks default to doing nothing, so a button whose callback was never set just closes
     * the menu.
     */
    private var onTwitterClick: () -> Unit = {}
    private var onOthersClick: () -> Unit = {}
    private var onCloseClick: () -> Unit = {}

    fun setMessage(message: String) {
        this.message = message
    }

    fun setHasMoreAppsButton(hasMoreAppsButton: Boolean) {
        this.hasMoreAppsButton = hasMoreAppsButton
    }

    fun setOnTwitterClick(listener: () -> Unit) {
        onTwitterClick = listener
    }

    fun setOnOthersClick(listener: () -> Unit) {
        onOthersClick = listener
    }

    fun setOnCloseClick(listener: () -> Unit) {
        onCloseClick = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireActivity()
        val buttons = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // dismiss is called before the action, so each action runs with the menu already closing.
        fun addButton(textResID: Int, action: () -> Unit) {
            buttons.addView(android.widget.Button(context).apply {
                setText(textResID)
                setOnClickListener {
                    dismiss()
                    action()
                }
            })
        }
        addButton(R.string.qk_share_menu_twitter) { onTwitterClick() }
        addButton(R.string.qk_share_menu_others) { onOthersClick() }
        if (hasMoreAppsButton) {
            // The more-apps row takes no callback and opens the app list itself through
            // QuizApplication.instance.
            addButton(R.string.qk_share_menu_more_apps) {
                QuizApplication.instance.externalCollaborator.openMoreApplications(context)
            }
        }
        addButton(R.string.qk_share_menu_close) { onCloseClick() }

        return AlertDialog.Builder(context)
            .setTitle(R.string.qk_message_share_title)
            .setMessage(message)
            .setView(buttons)
            .create()
    }
}
