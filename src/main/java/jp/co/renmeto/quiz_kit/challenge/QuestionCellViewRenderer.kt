/*
 * Base for renderers of one question cell in the challenge result list. A subclass supplies the
 * layout, view holder creation, view creation and binding against a UserChoice. The companion maps
 * an answer kind to its result icon.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService
import resultcontent.QuestionResultContentGenerator

/**
 * 出題対象のセル表示クラス
 *
 */
abstract class QuestionCellViewRenderer(private val bookmarkEnabled: Boolean) {
    fun isBookmarkEnabled(): Boolean = bookmarkEnabled

    protected abstract fun layoutResId(): Int
    protected abstract fun createViewHolder(): ChallengeResultViewHolder
    /**
     * createView builds the row view and bindView fills it; layoutResId, createViewHolder,
     * setUpViewHolder and bindCell are the protected steps a subclass implements alongside them.
     */
    abstract fun createView(activity: Activity, parent: ViewGroup): View

    protected abstract fun setUpViewHolder(layout: ViewGroup, holder: ChallengeResultViewHolder)
    protected abstract fun bindCell(
        activity: Activity,
        challengeService: ChallengeService,
        questionResultContentGenerator: QuestionResultContentGenerator,
        userChoice: UserChoice,
        holder: ChallengeResultViewHolder
    )

    abstract fun bindView(
        view: View,
        activity: Activity,
        challengeService: ChallengeService,
        questionResultContentGenerator: QuestionResultContentGenerator,
        userChoice: UserChoice
    )

    companion object {
        // MARU, SANKAKU and BATSU each get their own drawable; null or any other kind falls back
        // to the time-over icon, so every input yields a valid resource ID.
        fun resultIconResId(kind: AnswerKind?): Int {
            return when (kind) {
                AnswerKind.MARU -> R.drawable.qk_challenge_result_answer_maru
                AnswerKind.SANKAKU -> R.drawable.qk_challenge_result_answer_sankaku
                AnswerKind.BATSU -> R.drawable.qk_challenge_result_answer_batsu
                else -> R.drawable.qk_challenge_result_answer_timeover
            }
        }
    }
}
