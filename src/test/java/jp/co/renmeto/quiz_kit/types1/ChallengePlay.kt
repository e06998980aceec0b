package jp.co.renmeto.quiz_kit.types1

import android.view.View
import android.webkit.WebView
import android.widget.Button
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.types2.Play
import org.robolectric.Shadows.shadowOf

/** Answers a quiz that types2's Play started by its choice buttons, and reads its HTML. */
internal object ChallengePlay {

    /** The shown choice buttons of the question content, in screen order. */
    fun buttons(activity: ChallengeActivity): List<Button> =
        Play.all(activity.questionContentViewHolder!!.contentContainer.findViewById(R.id.qk_challenge_question_user_input))
            .filterIsInstance<Button>().filter { it.visibility == View.VISIBLE }

    /**
     * Exact text match among visible buttons. It throws if none matches. Idling lets the effects
     * of the answer run.
     */
    fun tap(activity: ChallengeActivity, text: String) {
        buttons(activity).first { it.text.toString() == text }.performClick()
        Play.idle()
    }

    /**
     * Gives an empty string when nothing was loaded, so contains checks fail instead of throwing.
     */
    fun html(webView: WebView): String = shadowOf(webView).lastLoadDataWithBaseURL?.data ?: ""
}
