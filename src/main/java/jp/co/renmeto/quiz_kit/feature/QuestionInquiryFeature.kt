/*
 * Reads the question-inquiry on/off switch from a single boolean resource.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

object QuestionInquiryFeature {
    fun isQuestionInquiryEnabled(context: Context): Boolean = context.resources.getBoolean(R.bool.qk_feature_question_inquiry_enabled)
}
