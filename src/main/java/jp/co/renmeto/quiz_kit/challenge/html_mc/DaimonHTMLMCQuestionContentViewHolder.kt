/*
 * Builds the multiple-choice content of a daimon, choosing the split or the plain layout and a
 * grid of choice buttons. On each question set, the passage is wrapped in a qk_daimon_passage div.
 * It is then either loaded into the passage pane or stored as the description view's headerHtml,
 * which that view's buildHtml puts after the question index and before the question.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc

import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import choice.ChoiceViewHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.html.HTMLQuestionDescriptionView
import jp.co.renmeto.quiz_kit.challenge.html.HtmlWebView
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * Daimon (one long passage, several questions): the passage is the question's extra description,
 * the same on every question of the quiz. Split shows it in its own pane above the question;
 * otherwise it heads the question's HTML.
 */
open class DaimonHTMLMCQuestionContentViewHolder @JvmOverloads constructor(
    challengeActivity: ChallengeActivity,
    split: Boolean,
    columns: Int = 2
) : HTMLMCQuestionContentViewHolder(
    challengeActivity,
    if (split) R.layout.qk_challenge_daimon_html_mc_split_question_content else R.layout.qk_challenge_html_mc_question_content,
    true,
    challengeActivity.resources.getBoolean(R.bool.qk_feature_question_content_tegaki_view_enabled),
    gridLayoutSetter(columns)
) {

    /**
     * Null when not split, and also when the split layout has no view with this id; either way the
     * passage goes to the header instead.
     */
    private val passageView: HtmlWebView? =
        if (split) contentContainer.findViewById(R.id.qk_challenge_question_daimon_passage) else null

    override fun onQuestionSet(currentQuestion: Question) {
        super.onQuestionSet(currentQuestion)
        val passage = "<div class=\"qk_daimon_passage\">${currentQuestion.extraDescription}</div>"
        // In the plain layout, a description view that is not an HTMLQuestionDescriptionView gets
        // no passage at all.
        if (passageView != null) {
            passageView.loadHtml(passage)
        } else {
            (questionDescriptionView as? HTMLQuestionDescriptionView)?.headerHtml = passage
        }
    }

    companion object {
        /**
         * Lays the choices out in rows of [columns] buttons, under the handwriting button when
         * there is one.
         */
        fun gridLayoutSetter(columns: Int): (ConstraintLayout, ArrayList<ChoiceViewHolder>, ImageButton?, Int) -> Unit =
            { base, holders, tegakiButton, margin ->
                val buttonHeight = base.resources.getDimensionPixelSize(R.dimen.qk_button_size)
                val top = if (tegakiButton != null) buttonHeight + margin else 0
                val rows = (holders.size + columns - 1) / columns
                base.layoutParams = base.layoutParams.apply { height = top + rows * (buttonHeight + margin) + margin }
                tegakiButton?.let { tb ->
                    tb.layoutParams = (tb.layoutParams as ConstraintLayout.LayoutParams).apply {
                        // The handwriting button is a square of the button size, pinned to the
                        // parent's top-left corner and inset by the margin on both sides. The
                        // first choice row starts below it, because top reserves its height plus
                        // one margin.
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        width = buttonHeight
                        height = buttonHeight
                        topMargin = margin
                        leftMargin = margin
                    }
                }
                holders.forEachIndexed { index, vh ->
                    val view = vh.getView()
                    view.layoutParams = (view.layoutParams as ConstraintLayout.LayoutParams).apply {
                        // Each choice is pinned to the top and to both sides, so its horizontal
                        // bias alone places it within its row. The container height set above is
                        // top + rows × (buttonHeight + margin) + margin, with rows rounded up: 5
                        // choices in 2 columns give 3 rows.
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        // The row is index / columns: with 2 columns, choice 3 is in row 1, one
                        // button height plus one margin below the first row.
                        topMargin = top + (index / columns) * (buttonHeight + margin) + margin
                        // Width 0 means match constraint, sized by the percent below: with two
                        // columns each button takes 0.96 / 2 = 0.48 of the parent, which leaves a
                        // small gap.
                        width = 0
                        height = buttonHeight
                        matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_PERCENT
                        matchConstraintPercentWidth = 0.96f / columns
                        // The column index is spread over 0..1: with 3 columns the biases are 0,
                        // 0.5 and 1 (left, centre, right). A single column is centred at 0.5,
                        // which also avoids dividing by zero.
                        horizontalBias = if (columns > 1) (index % columns).toFloat() / (columns - 1) else 0.5f
                    }
                }
            }
    }
}
