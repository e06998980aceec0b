/*
 * Shows a row of progress markers for a challenge, one image per question. Setting answerCount
 * rebuilds the row, bindChallenge highlights the marker at the challenge's current status index,
 * and onUserChoice puts an ok or ng mark on that same marker. Both bindChallenge and onUserChoice
 * read the position from the challenge status, so the highlight and the mark land on the same
 * child only while that index is unchanged between the two calls.
 */
package jp.co.renmeto.quiz_kit.challenge.manual

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeQuestionContent
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService
import launcher.ActivityLauncher

class ManualQuestionIndexView : LinearLayout, ChallengeQuestionContent {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * The same positive count is ignored, but zero or a new count clears and rebuilds the row.
     * Example: a 1080 px wide screen and value 4 give 1080 / 5 = 216 px per marker, with one
     * slot's width left over.
     */
    var answerCount: Int = 0
        set(value) = if (value > 0 && field == value) {
        Unit
    } else {
        this.removeAllViews()
        field = value

        // The context must be an Activity, or this cast throws.
        val size = ActivityLauncher.getScreenSize((context as Activity).windowManager)
        val widthPx = size.x / (value + 1)
        // Markers are 60% of the index layout height dimension.
        val heightPx = (context.resources
            .getDimensionPixelSize(R.dimen.qk_challenge_shuriken_question_index_layout_height) * 0.6)
            .toInt()

        for (i in 0 until field) {
            val iv = ImageView(context)
            iv.setBackgroundResource(R.drawable.qk_challenge_user_io_number_background)
            this.addView(iv, widthPx, heightPx)
        }
    }

    /**
     * Restores the plain background and a numbered choice image (1 to 5) by position, and stops at
     * the first child that is not an ImageView.
     */
    private fun resetIndexImages() {
        val count = childCount
        for (i in 0 until count) {
            val iv = this.getChildAt(i) as? ImageView ?: return
            iv.setBackgroundResource(R.drawable.qk_challenge_user_io_number_background)
            val resourceId = when (i) {
                0 -> R.drawable.qk_challenge_mc_question_user_input_choice1
                1 -> R.drawable.qk_challenge_mc_question_user_input_choice2
                2 -> R.drawable.qk_challenge_mc_question_user_input_choice3
                3 -> R.drawable.qk_challenge_mc_question_user_input_choice4
                4 -> R.drawable.qk_challenge_mc_question_user_input_choice5
                else -> -1
            }
            iv.setImageResource(resourceId)
        }
    }

    override fun bindChallenge(challenge: Challenge) {
        // Index 0 means a new run, so highlights and ok/ng marks from the previous run are cleared
        // first.
        if (challenge.status.index == 0) {
            resetIndexImages()
        }
        // getChildAt gives null past the last marker, and the type check then skips the highlight.
        val c = getChildAt(challenge.status.index)
        if (c is ImageView) {
            c.setBackgroundResource(R.drawable.qk_challenge_user_io_number_active_background)
        }
    }

    override fun onUserChoice(challengeService: ChallengeService, userChoice: UserChoice) {
        val c = getChildAt(challengeService.challenge.status.index)
        if (c is ImageView) {
            // Only MARU counts as correct; every other answer kind shows the ng mark.
            val resourceId = when (userChoice.answerKind) {
                AnswerKind.MARU -> R.drawable.qk_challenge_result_question_answer_ok
                else -> R.drawable.qk_challenge_result_question_answer_ng
            }
            c.setImageResource(resourceId)
        }
    }
}
