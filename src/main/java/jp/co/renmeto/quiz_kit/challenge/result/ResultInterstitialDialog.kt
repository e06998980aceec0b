/*
 * Dialog fragment whose content is a vertical layout holding the result interstitial spot's ad
 * view, full width and wrap height, with a close button that only dismisses. When the fragment is
 * destroyed inside a ChallengeActivity, it tells the app's external collaborator, passing the
 * activity and its challenge.
 */
package jp.co.renmeto.quiz_kit.challenge.result

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity

/**
 * 結果画面の上に出す広告のダイアログ (結果インタースティシャルのスポット)。
 * 閉じられた時、外部連携に知らせる (レビュー依頼など)。
 */
class ResultInterstitialDialog : DialogFragment() {
    companion object {
        fun newInstance(activity: ChallengeActivity): ResultInterstitialDialog = ResultInterstitialDialog()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            val adView = AppConfigHolder.adManager().resultInterstitialAdSpot.createAdView(activity)
            addView(adView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // Loading starts as soon as the view is added to the layout, before the dialog is
            // shown.
            adView.load(activity)
        }
        return AlertDialog.Builder(activity)
            .setView(content)
            .setPositiveButton(R.string.qk_result_interstitial_close, null)
            .create()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A host of any other activity type is not reported.
        val activity = activity as? ChallengeActivity ?: return
        QuizApplication.instance.externalCollaborator.onChallengeResultInerstitialDestory(activity, activity.challenge)
    }
}
