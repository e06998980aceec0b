/*
 * Renders one result-list row per answered question. layoutResId names the row layout,
 * setUpViewHolder stores the layout's description and answer views in the holder, and bindCell
 * writes the question's description and answer text into them.
 */
package word

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.ResultCellViewRenderer
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService
import resultcontent.QuestionResultContentGenerator

/**
 * A result-list row per answered question: its description and its answer, in the row layout given.
 */
class WordQuestionCellViewRenderer(
    inflater: LayoutInflater,
    @LayoutRes private val questionRowLayoutResId: Int
) : ResultCellViewRenderer(inflater) {

    override fun layoutResId(): Int = questionRowLayoutResId

    override fun createViewHolder(): ChallengeResultViewHolder = ChallengeResultViewHolder()

    /**
     * The row layout must hold both ids for the two texts to appear.
     */
    override fun setUpViewHolder(layout: ViewGroup, holder: ChallengeResultViewHolder) {
        holder.setQuestionView(layout.findViewById(R.id.qk_question_cell_description))
        holder.setResultView(layout.findViewById(R.id.qk_question_cell_answer))
    }

    override fun bindCell(
        activity: Activity,
        challengeService: ChallengeService,
        questionResultContentGenerator: QuestionResultContentGenerator,
        userChoice: UserChoice,
        holder: ChallengeResultViewHolder
    ) {
        // Only the question's own fields are used; the activity, the service and the content
        // generator are ignored. A holder view that is not a TextView is skipped by the safe
        // casts.
        val question = userChoice.question
        (holder.questionView as? TextView)?.text = question.description
        (holder.resultView as? TextView)?.text = question.answer
    }
}
