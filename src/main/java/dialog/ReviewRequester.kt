/*
 * Only a challenge whose result exists and is a clear reaches ReviewDialogs.showIfNeeded, which
 * still applies its own count and flag.
 */
package dialog

import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.model.challenge.Challenge

/**
 * チャレンジの結果の後にレビューをお願いする。クリアした結果の時だけ、ReviewDialogs の条件で出す。
 */
object ReviewRequester {
    fun request(activity: FragmentActivity, challenge: Challenge) {
        if (challenge.result?.isClear == true) {
            ReviewDialogs.showIfNeeded(activity)
        }
    }
}
