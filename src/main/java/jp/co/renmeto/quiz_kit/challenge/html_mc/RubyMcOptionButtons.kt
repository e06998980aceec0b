/*
 * Multiple-choice content holder that adds a kana toggle button over a ruby-annotated question
 * description, plus a pinyin toggle when withPinyin is true. withPinyin also picks the layout
 * passed to the base class. reset creates the buttons inside the description's first child.
 * onUserChoice hides them once an answer is given, and onQuestionChanged makes them visible again
 * before the base class handles the new question.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.html.RubyHTMLQuestionDescriptionView
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import choice.McQuestionContentViewHolder

class RubyMcOptionButtons(challengeActivity: ChallengeActivity, private val withPinyin: Boolean) : McQuestionContentViewHolder(challengeActivity, if (withPinyin) R.layout.qk_challenge_ruby_html_mc_question_content else R.layout.qk_challenge_only_one_ruby_html_mc_question_content, 4) {

    /**
     * Null until reset runs, and stays null unless the description view is a
     * RubyHTMLQuestionDescriptionView whose first child is a RelativeLayout; pinyinButton also
     * stays null when withPinyin is false.
     */
    private var kanaButton: Button? = null
    private var pinyinButton: Button? = null


    /**
     * Shows the thin round drawable when the reading is shown and the thick menu drawable when it
     * is hidden; a null button is ignored.
     */
    private fun setButtonHighlight(button: Button?, shown: Boolean) {
        button?.setBackgroundResource(if (shown) R.drawable.qk_theme_thin_round_background else R.drawable.qk_theme_thick_menu_round_background)
    }

    override fun reset(challenge: Challenge) {
        super.reset(challenge)
        // Each guard returns quietly, so buttons are added only when the description view and its
        // RelativeLayout container both exist.
        val questionView = questionDescriptionView ?: return
        if (questionView is RubyHTMLQuestionDescriptionView) {
            val container = questionView.getChildAt(0) ?: return
            if (container is RelativeLayout) {
                val nowButtonSize = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_button_size)
                val nowButtonMargin = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_padding_m)
                run {
                    // Button-size wide, half as tall, pinned bottom-left with one margin. Example:
                    // a 100px button size and 10px margin give a 100x50 button 10px from the left.
                    val newLayoutParams = RelativeLayout.LayoutParams(nowButtonSize, nowButtonSize / 2)
                    newLayoutParams.bottomMargin = nowButtonMargin
                    newLayoutParams.leftMargin = nowButtonMargin
                    newLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    newLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    kanaButton = Button(challengeActivity).apply {
                        text = "カナ"
                        setBackgroundResource(R.drawable.qk_theme_thin_round_background)
                        // Text size is set in points as button size over 20, so 100px gives 5pt.
                        setTextSize(TypedValue.COMPLEX_UNIT_PT, nowButtonSize.toFloat() / 20)
                        setTextColor(Color.WHITE)
                        setPadding(0, 0, 0, 0)
                        setOnClickListener {
                            questionView.toggleKana()
                            // The highlight is re-read from the view's state after toggling, so it
                            // follows whatever toggleKana decided.
                            setButtonHighlight(kanaButton, questionView.isKanaShown)
                        }
                    }
                    // Replaces the background set above so the first look matches the current kana
                    // state.
                    setButtonHighlight(kanaButton, questionView.isKanaShown)
                    container.addView(kanaButton, newLayoutParams)
                }

                if (withPinyin) {
                    val nowButtonWidth = (challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_button_size) * 1.7).toInt()
                    val newLayoutParams = RelativeLayout.LayoutParams(nowButtonWidth, nowButtonSize / 2)
                    newLayoutParams.bottomMargin = nowButtonMargin
                    // Two margins plus one button size places the pinyin button one margin right
                    // of the kana button. With 100px and 10px, it starts at 120 and is 170px wide.
                    newLayoutParams.leftMargin = nowButtonMargin * 2 + nowButtonSize
                    newLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    newLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    pinyinButton = Button(challengeActivity).apply {
                        text = "ピンイン"
                        setBackgroundResource(R.drawable.qk_theme_thin_round_background)
                        setTextSize(TypedValue.COMPLEX_UNIT_PT, nowButtonSize.toFloat() / 20)
                        setTextColor(Color.WHITE)
                        setPadding(0, 0, 0, 0)
                        setOnClickListener {
                            questionView.togglePinyin()
                            setButtonHighlight(pinyinButton, questionView.isPinyinShown)
                        }
                    }
                    setButtonHighlight(pinyinButton, questionView.isPinyinShown)
                    container.addView(pinyinButton, newLayoutParams)
                }
            }
        }
    }

    override fun onUserChoice(challenge: Challenge, userChoice: UserChoice) {
        super.onUserChoice(challenge, userChoice)
        // INVISIBLE, unlike GONE, keeps the buttons' space in the container.
        kanaButton?.visibility = View.INVISIBLE
        pinyinButton?.visibility = View.INVISIBLE
    }

    override fun onQuestionChanged(question: Question) {
        kanaButton?.visibility = View.VISIBLE
        pinyinButton?.visibility = View.VISIBLE
        super.onQuestionChanged(question)
    }
}
