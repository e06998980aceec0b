/*
 * Enables text speech only when its resource flag is true and the device reports a microphone; the
 * question-microphone check also needs its own resource.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import android.content.pm.PackageManager
import jp.co.renmeto.quiz_kit.R

object TextSpeechFeature {

    @JvmStatic
    fun isTextSpeechEnabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_text_speech_enabled) &&
                context.packageManager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE)
    }

    @JvmStatic
    fun isTextSpeechQuestionMicrophoneEnabled(context: Context): Boolean {
        // Because isTextSpeechEnabled is checked first, a device without a microphone gets false
        // whatever this resource says.
        return isTextSpeechEnabled(context) && context.resources.getBoolean(R.bool.qk_feature_text_speech_question_microphone_enabled)
    }
}
