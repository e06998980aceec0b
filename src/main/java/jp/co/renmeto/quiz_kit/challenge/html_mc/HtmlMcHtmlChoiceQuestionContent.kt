/*
 * Multiple-choice content whose buttons show only the number slot + 1, while the choice texts go
 * into the question's HTML. After the base class sets up the question, the choices of the visible
 * holders are joined into an ordered list. That list is stored as the description view's
 * footerHtml, which its buildHtml appends after the question.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc

import android.view.View
import android.widget.Button
import choice.ChoiceViewHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.html.HTMLQuestionDescriptionView
import jp.co.renmeto.quiz_kit.model.question.MCUserChoice
import jp.co.renmeto.quiz_kit.model.question.Question
import choice.McQuestionContentViewHolder

/**
 * Multiple choice whose choices are HTML: they are listed, numbered, under the question in the
 * HTML view, and the buttons carry only their numbers.
 */
class HtmlMcHtmlChoiceQuestionContent(challengeActivity: ChallengeActivity) :
    McQuestionContentViewHolder(challengeActivity, R.layout.qk_challenge_html_mc_html_choice_question_content, 4) {

    /**
     * Replaces the base holder: the label depends only on the slot, so 0-based slot 2 shows 3
     * whatever the choice says.
     */
    override fun createChoiceViewHolder(button: Button, slot: Int): ChoiceViewHolder =
        object : ChoiceViewHolder(button) {
            override fun showChoice(userChoice: MCUserChoice) {
                button.text = (slot + 1).toString()
            }
        }

    override fun onQuestionSet(currentQuestion: Question) {
        super.onQuestionSet(currentQuestion)
        // Hidden holders and holders with no user choice are left out. The ordered list numbers
        // its items in holder order, and each description goes in unchanged as markup.
        val items = choiceViewHolders.filter { it.getView().visibility == View.VISIBLE }
            .mapNotNull { it.getUserChoice() }
            .joinToString("") { "<li class=\"qk_choice\">${it.description}</li>" }
        (questionDescriptionView as? HTMLQuestionDescriptionView)?.footerHtml = "<ol class=\"qk_choices\">$items</ol>"
    }
}
