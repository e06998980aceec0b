/*
 * Renders one result row for the manual reading challenge. setUpViewHolder stores the row's two
 * text views in a ResultCellViewHolder, and bindCell fills them from a UserChoice. The description
 * line rebuilds the question around description2, shrinks the text around it and adds the expected
 * answer in full-width parentheses. When the answer was not MARU it also adds the user's input.
 * The explanation view is hidden when there is nothing to show.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.ResultCellViewRenderer
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService
import resultcontent.QuestionResultContentGenerator

class ResultRowRenderer(layoutInflater: LayoutInflater) : ResultCellViewRenderer(layoutInflater) {
    override fun layoutResId() = R.layout.qk_kanji_yomi_manual_question_row

    companion object {
        private val answerColor = Color.parseColor("#bb101b")
        private val userInputColor = Color.parseColor("#2286ca")
    }

    override fun setUpViewHolder(view: ViewGroup, holder: ChallengeResultViewHolder) {
        // The holder must come from createViewHolder, otherwise the cast throws.
        val typedHolder = holder as ResultCellViewHolder

        typedHolder.description = view.findViewById(R.id.qk_question_cell_result_description)
        typedHolder.explanation = view.findViewById(R.id.qk_question_cell_result_explanation)
    }

    private fun buildResultText(userChoice: UserChoice): SpannableStringBuilder {
        // As on the question screen, description must contain description2 because parts[1] is
        // read.
        val parts = userChoice.question.description.split(userChoice.question.description2)

        val desc1 = parts[0]
        val desc2 = userChoice.question.description2
        val desc3 = parts[1]

        val ssb = SpannableStringBuilder()

        // Each span start is read from the builder length before appending, so the span covers
        // exactly the appended text.
        var start = ssb.length
        ssb.append(desc1)
        ssb.setSpan(RelativeSizeSpan(0.8f), start, start+desc1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        ssb.append(desc2)
        ssb.append("（")

        // With desc1 XX, description2 W, desc3 YY, answer a and input b, MARU gives XXW（a）YY with
        // a coloured; any other kind gives XXW（a）b YY with b coloured.
        when (userChoice.answerKind) {
            AnswerKind.MARU -> {
                start = ssb.length
                ssb.append(userChoice.question.answer)
                ssb.setSpan(ForegroundColorSpan(answerColor), start, start + userChoice.question.answer.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.append("）")
            }
            else -> {
                ssb.append(userChoice.question.answer)
                ssb.append("）")

                start = ssb.length
                ssb.append(userChoice.userInput)
                ssb.setSpan(ForegroundColorSpan(userInputColor), start, start + userChoice.userInput.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                ssb.append(" ")
            }
        }

        start = ssb.length
        ssb.append(desc3)
        ssb.setSpan(RelativeSizeSpan(0.8f), start, start+desc3.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return ssb
    }

    override fun bindCell(activity: Activity, challengeService: ChallengeService, questionResultContentGenerator: QuestionResultContentGenerator, userChoice: UserChoice, holder: ChallengeResultViewHolder) {
        val typedHolder = holder as ResultCellViewHolder

        typedHolder.description.setText(buildResultText(userChoice))

        typedHolder.explanation.setText(userChoice.question.answerExplanation)
        // GONE rather than INVISIBLE, so a blank explanation takes no space in the row.
        typedHolder.explanation.visibility = if (userChoice.question.answerExplanation.isNotBlank()) View.VISIBLE else View.GONE
    }
    override fun createViewHolder() = ResultCellViewHolder()
}
