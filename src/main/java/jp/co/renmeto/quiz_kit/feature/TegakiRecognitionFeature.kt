/*
 * Maps a string resource to a recognition level: only the exact value "low" selects LOW, and any
 * other text, such as "Low" or "high", falls back to MIDDLE.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLevel

object TegakiRecognitionFeature {

    @JvmStatic
    fun getTegakiRecognitionLevel(context: Context): TegakiRecognitionLevel {
        val tegakiDefaultTegakiRecognitionLevelStr =
            context.getString(R.string.qk_feature_tegaki_default_tegaki_recognition_level)
        return if (tegakiDefaultTegakiRecognitionLevelStr == "low") {
            TegakiRecognitionLevel.LOW
        } else {
            TegakiRecognitionLevel.MIDDLE
        }
    }
}
