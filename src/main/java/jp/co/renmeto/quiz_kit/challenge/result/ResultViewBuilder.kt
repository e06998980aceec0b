package jp.co.renmeto.quiz_kit.challenge.result

import android.view.View
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity

/**
 * The end-of-challenge result screen: built once, added to the challenge screen and revealed after
 * [getChallengeResultViewShowDelay] ms.
 */
interface ResultViewBuilder {
    /**
     * Told once the result screen is shown.
     */
    interface ResultViewCallback {
        /**
         * Receives the activity that shows the result.
         */
        fun onResultViewReady(activity: ChallengeActivity)
    }

    /**
     * String resource ID of the result screen title.
     */
    val titleResID: Int

    fun buildViews()

    fun getView(): View?

    fun getChallengeResultViewShowDelay(): Int
}
