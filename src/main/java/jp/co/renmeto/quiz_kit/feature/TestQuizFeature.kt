/*
 * Groups three mock-test switches. Each is read directly from its own boolean resource with no
 * remote override, so the values are fixed by the app's resources.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

object TestQuizFeature {
    /**
     * 模擬テストできるかどうかを返す
     */
    fun isTestQuizEnabled(context: Context): Boolean =
        context.resources.getBoolean(R.bool.qk_feature_test_quiz_enabled)


    /**
     * 模擬テストの教科があるかどうかを返す
     */
    fun hasTestQuizSubject(context: Context): Boolean =
        context.resources.getBoolean(R.bool.qk_feature_test_quiz_has_subject)

    /**
     * 模擬テストの問題がランダムかどうかを返す
     */
    fun isTestQuizRandom(context: Context): Boolean =
        context.resources.getBoolean(R.bool.qk_feature_test_quiz_is_random)

}
