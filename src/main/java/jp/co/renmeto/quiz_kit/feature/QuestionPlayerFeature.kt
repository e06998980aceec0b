/*
 * Reads the question-player switch from a boolean resource; @JvmStatic lets Java callers invoke it
 * directly.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

object QuestionPlayerFeature {
    @JvmStatic
    fun isQuestionPlayerEnabled(context: Context): Boolean = context.resources.getBoolean(R.bool.qk_feature_question_player_enabled)
}
