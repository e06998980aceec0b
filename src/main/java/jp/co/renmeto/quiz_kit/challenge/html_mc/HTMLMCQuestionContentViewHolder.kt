/*
 * Shows a multiple-choice question with an HTML description, with one button per choice placed
 * inside a ConstraintLayout by a positioning lambda that the companion factories supply. On each
 * new question, onQuestionChanged grows a reusable pool of choice buttons and hides the ones not
 * needed. It then binds each visible button to an MCUserChoice in shuffled or original order and
 * enables the buttons again. Taps come back through ChoiceViewHolderListener and go to the
 * ChallengeActivity. An optional handwriting-note button opens and closes the note on the
 * description, and a play-sound button is added when the challenge has a sound path.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeQuestionContent
import jp.co.renmeto.quiz_kit.challenge.PlaySoundImageButton
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.TegakiNoteView
import jp.co.renmeto.quiz_kit.challenge.html.HTMLQuestionDescriptionView
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.MCUserChoice
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService
import config.AppConfigHolder
import choice.ChoiceViewHolder
import choice.ChoiceViewHolder.ChoiceViewHolderListener

/**
 * The layoutParamSetter gets the choice area, the whole button pool (hidden buttons included), the
 * handwriting button or null, and the margin read from the padding dimension. It is called only
 * after the pool has grown, so it must position every button in the pool, not just the visible
 * ones.
 */
open class HTMLMCQuestionContentViewHolder(
    challengeActivity: ChallengeActivity,
    layout: Int,
    showIndex: Boolean,
    showTegakiButton: Boolean,
    private val layoutParamSetter: (
        answersBase: ConstraintLayout,
        choiceViewHolders: ArrayList<ChoiceViewHolder>,
        tegakiButton: ImageButton?,
        margin: Int,
    ) -> Unit
) : QuestionContentViewHolder(
    challengeActivity,
    layout,
    R.id.qk_challenge_question_description,
    0
), ChoiceViewHolderListener, ChallengeQuestionContent {

    /**
     * Stays null unless showTegakiButton was true. Each layout lambda then falls back to anchoring
     * the first choice on the parent.
     */
    private var tegakiButton: ImageButton? = null
    /**
     * Starts empty, so the first shuffle always rebuilds it to the identity of the right length.
     */
    private var shuffledIndices: IntArray = IntArray(0)
    /**
     * Only ever grows. Buttons are never removed, and surplus ones are set to GONE instead.
     */
    private val choiceViewHolders = ArrayList<ChoiceViewHolder>()
    private val userInputBaseView = contentContainer.findViewById<ConstraintLayout>(R.id.qk_challenge_question_user_input)
    private val indexView = contentContainer.findViewById<TextView>(R.id.qk_challenge_question_index)
    /**
     * Number of choices currently visible. It limits resetAnswer and decides when visibility must
     * be recomputed.
     */
    private var choiceCount: Int = 0
    private var playSoundButton: PlaySoundImageButton? = null
    private var tegakiNoteView: TegakiNoteView? = null

    /**
     * Runs once per holder, so the sound button, index mode and handwriting button are fixed for
     * the holder's lifetime even as questions change.
     */
    init {

        // The description view must not add a sound button of its own, because a separate one is
        // added to the content container below.
        questionDescriptionView?.apply {
            canHasPlaySoundButton = false
        }

        // The play-sound button exists only for challenges with a sound path. Otherwise
        // playSoundButton stays null, and onQuestionChanged skips it.
        if (challengeActivity.challenge.hasSoundPath) {
            playSoundButton = PlaySoundButtonFactory.create(this.challengeActivity)
            contentContainer.addView(playSoundButton)
        }

        // When the index is shown, the description view draws it itself. The separate index
        // TextView is collapsed to zero height but still receives its text in bindChallenge.
        if (showIndex) {
            questionDescriptionView?.apply {
                setRenderQuestionIndex(true)
            }
            // Layout params are assigned back so the view picks up the changed height.
            indexView.layoutParams.apply {
                height = 0
            }.let {
                indexView.layoutParams = it
            }
        } else {
            questionDescriptionView?.apply {
                setRenderQuestionIndex(false)
            }
        }

        // The button gets a fixed resource id so the layout lambdas can constrain the first choice
        // to it by id.
        if (showTegakiButton) {
            val button = ImageButton(challengeActivity)
            button.id = R.id.qk_challenge_question_tegaki_note_tegaki
            button.setBackgroundColor(Color.TRANSPARENT)
            button.setImageResource(R.drawable.qk_kami_button)
            // Here this is the view holder, not the button, so the static toggle can reach the
            // description view.
            button.setOnClickListener {
                onTegakiButtonClick(this, it)
            }
            tegakiButton = button
            userInputBaseView.addView(tegakiButton)
            // Null when the description is not an HTMLQuestionDescriptionView. In that case
            // clearing the note on question change does nothing.
            tegakiNoteView = (questionDescriptionView as? HTMLQuestionDescriptionView)?.tegakiNoteView
        }
    }

    /**
     * Reuses and returns the same array instance each time. If the length is unchanged, the
     * previous permutation is shuffled again in place, which is still a permutation of 0 until
     * length. Example: the length changes from 4 to 3, so the array becomes [0,1,2] first and is
     * then shuffled.
     */
    private fun shuffle(length: Int): IntArray {
        if (length != shuffledIndices.size) {
            resetIndices(length)
        }
        shuffledIndices.shuffle()
        return shuffledIndices
    }

    /**
     * Applies to every holder in the pool, hidden ones included.
     */
    private fun setChoicesEnabled(enabled: Boolean) {
        for (c in choiceViewHolders) {
            c.setEnabled(enabled)
        }
    }


    /**
     * Only the first choiceCount holders, which are the visible ones, are reset. The handwriting
     * note is closed before the base class resets its own state.
     */
    override fun resetAnswer() {
        for (i in 0 until choiceCount) {
            choiceViewHolders[i].reset()
        }
        (questionDescriptionView as? HTMLQuestionDescriptionView)?.closeTegakiNote()
        super.resetAnswer()
    }

    /**
     * Called by a choice holder when it is tapped. The choice goes straight to the activity, which
     * handles the answer.
     */
    override fun submitUserChoice(userChoice: MCUserChoice) {
        challengeActivity.answer(userChoice)
    }

    /**
     * The index text comes from the configured app type, so its format depends on the app and not
     * on this holder.
     */
    override fun bindChallenge(challenge: Challenge) {
        val appType = AppConfigHolder.appType
        indexView.text = appType.getChallengeQuestionIndexString(indexView.context, challenge)
    }


    override fun onUserChoice(challengeService: ChallengeService, userChoice: UserChoice) {
    }

    /**
     * Order matters here. updateChoices must run first so the pool holds at least
     * question.choices.size holders before binding indexes into it.
     */
    override fun onQuestionChanged(question: Question) {
        tegakiNoteView?.clearTegaki()
        playSoundButton?.apply {
            setQuestionForDescription(question)
        }
        updateChoices(question)
        // Example: with 3 choices and shuffled indices [2,0,1], the button at position 0 is bound
        // with MCUserChoice(question, 0, 2). Without shuffling, it gets (question, 0, 0).
        val length = question.choices.size
        if (question.isRandomChoices()) {
            val indices = shuffle(length)
            for (position in 0 until length) {
                choiceViewHolders[position].bind(MCUserChoice(question, position, indices[position]))
            }
        } else {
            for (i in 0 until length) {
                choiceViewHolders[i].bind(MCUserChoice(question, i, i))
            }
        }
        // Buttons are enabled again for the new question, whatever state the previous answer left
        // them in.
        setChoicesEnabled(true)
        // The base class is notified last, after all choices are bound.
        super.onQuestionChanged(question)
    }

    /**
     * Example: the first question has 4 choices, so 4 buttons are created and laid out. The next
     * has 3, so one button is set to GONE and the layout is skipped. A later one has 5, so one
     * button is added and the lambda lays out all 5.
     */
    private fun updateChoices(question: Question) {
        val choices = question.choices
        // This padding dimension is the margin passed to the layout lambda, not padding inside
        // each button.
        val padding = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_html_mc_padding)
        val textSize = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_html_mc_textSize)
        val textColor = ContextCompat.getColor(challengeActivity, R.color.qk_theme_text_color)
        val prevNumberOfChoices = choiceViewHolders.size
        // New buttons are only created when the pool is too small. They share one style and get a
        // generated id, because the layout lambdas chain buttons to one another by id.
        if (choiceViewHolders.size < question.choices.size) {
            val numberDiff = choices.size - choiceViewHolders.size
            repeat(numberDiff) {
                val button = Button(userInputBaseView.context).apply {
                    setBackgroundResource(R.drawable.qk_theme_tint_round_background)
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                    // Keeps the button's current typeface and only makes it bold.
                    setTypeface(typeface, Typeface.BOLD)
                    setPadding(0, 0, 0, 0)
                    setTextColor(textColor)
                    id = View.generateViewId()
                }
                val vh = ChoiceButtonViewHolder(button)
                vh.setListener(this)
                userInputBaseView.addView(vh.getView())
                choiceViewHolders.add(vh)
            }
        }
        // Visibility is recomputed only when the visible count changes. Holders at index
        // choices.size and above are set to GONE.
        if (choiceCount != choices.size) {
            for (i in 0 until choiceViewHolders.size) {
                choiceViewHolders[i].getView().visibility = if (i < question.choices.size) View.VISIBLE else View.GONE
            }
            choiceCount = choices.size
        }

        // prevNumberOfChoices was read before any buttons were added, so the lambda runs only when
        // this call grew the pool.
        if (prevNumberOfChoices != choiceViewHolders.size) {
            layoutParamSetter(userInputBaseView, choiceViewHolders, tegakiButton, padding)
        }
    }

    /**
     * No preview image is produced for this content.
     */
    override fun getPreviewBitmap(): Bitmap? {
        return null
    }

    override fun asContentHolder(): ChallengeQuestionContent? {
        return this
    }

    /**
     * Fills the array with 0 until length so shuffle always starts from a full permutation.
     */
    private fun resetIndices(length: Int) {
        shuffledIndices = IntArray(length)
        for (i in 0 until length) {
            shuffledIndices[i] = i
        }
    }

    companion object {

        /**
         * Static so the click listener built in init can pass the holder explicitly. Without an
         * HTMLQuestionDescriptionView, the click does nothing.
         */
        private fun onTegakiButtonClick(viewHolder: HTMLMCQuestionContentViewHolder, view: View) {
            (viewHolder.questionDescriptionView as? HTMLQuestionDescriptionView)?.apply {
                // Status INVISIBLE opens the handwriting note; any other status closes it.
                if (tegakiNoteViewStatus == View.INVISIBLE) {
                    openTegakiNote()
                } else {
                    closeTegakiNote()
                }
            }
        }

        /**
         * Single-row layout. The choices form a horizontal chain across the full height of the
         * choice area, and the handwriting button, if there is one, sits at the start with a fixed
         * width.
         */
        fun create(
            challengeActivity: ChallengeActivity,
            @LayoutRes id: Int,
            showIndex: Boolean
        ): HTMLMCQuestionContentViewHolder {
            return HTMLMCQuestionContentViewHolder(
                challengeActivity,
                id,
                showIndex,
                challengeActivity.resources.getBoolean(R.bool.qk_feature_question_content_tegaki_view_enabled)
            ) { _, choiceViewHolders, tegakiButton, margin ->
                choiceViewHolders.forEachIndexed { index, vh ->
                    vh.getView().let {
                        // Every button is stretched between the parent's top and bottom with equal
                        // margins on all sides.
                        val params = vh.getView().layoutParams as ConstraintLayout.LayoutParams
                        params.apply {
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            topMargin = margin
                            bottomMargin = margin
                            leftMargin = margin
                            rightMargin = 0
                            // The first button starts right after the handwriting button when it
                            // exists, otherwise at the parent's start.
                            if (index == 0) {
                                tegakiButton?.let { tb ->
                                    startToEnd = tb.id
                                } ?: run {
                                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                                }
                            } else {
                                startToEnd = choiceViewHolders[index - 1].getView().id
                            }
                            // Only the last button is tied to the parent's end and gets a right
                            // margin, which closes the chain. Every other button ends at the start
                            // of the next one.
                            if (index == choiceViewHolders.size - 1) {
                                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                                rightMargin = margin
                            } else {
                                endToStart = choiceViewHolders[index + 1].getView().id
                            }
                            // Zero size with a spread default lets the chain share the row width
                            // among the buttons.
                            height = 0
                            width = 0
                            matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD
                        }
                        it.layoutParams = params
                    }
                }

                // The handwriting button keeps a fixed width of qk_button_size and takes the full
                // row height.
                tegakiButton?.let { tb ->
                    val params = tb.layoutParams as ConstraintLayout.LayoutParams
                    params.apply {
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        topMargin = margin
                        bottomMargin = margin
                        leftMargin = margin
                        height = 0
                        width = tb.resources.getDimensionPixelSize(R.dimen.qk_button_size)
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                    tb.layoutParams = params
                }
            }
        }

        /**
         * The one-row choices on a MathJax question layout, the question typeset by MathJax.
         */
        fun createMathJax(
            challengeActivity: ChallengeActivity,
            @LayoutRes id: Int,
            showIndex: Boolean
        ): HTMLMCQuestionContentViewHolder = create(challengeActivity, id, showIndex).apply {
            (questionDescriptionView as? HTMLQuestionDescriptionView)?.webView?.mathJaxEnabled = true
        }

        /**
         * Vertical layout. The choices are stacked in a column under an optional full-width
         * handwriting button.
         */
        fun createVertical(
            challengeActivity: ChallengeActivity,
            @LayoutRes id: Int,
            showIndex: Boolean
        ): HTMLMCQuestionContentViewHolder {
            return HTMLMCQuestionContentViewHolder(
                challengeActivity,
                id,
                showIndex,
                challengeActivity.resources.getBoolean(R.bool.qk_feature_question_content_tegaki_view_enabled)
            ) { userInputBaseView, choiceViewHolders, tegakiButton, margin ->
                val buttonSize = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_button_size)
                // The choice area gets a fixed height, whatever the number of choices. Example:
                // margin 8 and buttonSize 48 give 7×8 + 4×48 = 248 px.
                userInputBaseView.layoutParams.apply {
                    height = margin * 7 + 4 * buttonSize
                }.let {
                    userInputBaseView.layoutParams = it
                }
                choiceViewHolders.forEachIndexed { index, vh ->
                    vh.getView().let {
                        val params = vh.getView().layoutParams as ConstraintLayout.LayoutParams
                        params.apply {
                            // Each button spans the full width between the parent's left and
                            // right, with a margin on both sides.
                            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                            leftMargin = margin
                            rightMargin = margin
                            topMargin = margin
                            bottomMargin = 0
                            // The first button sits below the handwriting button if there is one,
                            // otherwise at the parent's top.
                            if (index == 0) {
                                tegakiButton?.let { tb ->
                                    topToBottom = tb.id
                                } ?: run {
                                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                                }
                            } else {
                                topToBottom = choiceViewHolders[index - 1].getView().id
                            }
                            // Only the last button is tied to the parent's bottom, with a bottom
                            // margin. This closes the vertical chain.
                            if (index == choiceViewHolders.size - 1) {
                                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                                bottomMargin = margin
                            } else {
                                bottomToTop = choiceViewHolders[index + 1].getView().id
                            }
                            // Zero height with a spread default shares the fixed area height among
                            // the stacked buttons.
                            height = 0
                            width = 0
                            matchConstraintDefaultHeight = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD
                        }
                        it.layoutParams = params
                    }
                }

                // The handwriting button spans the top of the area at height qk_button_size. The
                // first choice is constrained below it.
                tegakiButton?.let { tb ->
                    val params = tb.layoutParams as ConstraintLayout.LayoutParams
                    params.apply {
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        topMargin = margin
                        leftMargin = margin
                        rightMargin = margin
                        height = tb.resources.getDimensionPixelSize(R.dimen.qk_button_size)
                        width = 0
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                    tb.layoutParams = params
                }
            }
        }

        /**
         * Default layout, with the index shown and no handwriting button. The grid below is
         * applied only for exactly six choices; for any other count the lambda sets no
         * constraints.
         */
        fun create(challengeActivity: ChallengeActivity): HTMLMCQuestionContentViewHolder {
            val buttonHeight = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_button_size)
            return HTMLMCQuestionContentViewHolder(
                challengeActivity,
                R.layout.qk_challenge_html_mc_question_content,
                showIndex = true,
                showTegakiButton = false
            ) { userInputBaseView, choiceViewHolders, tegakiButton, margin ->
                // Fixed grid layout, applied only when there are exactly six choices
                if (choiceViewHolders.size == 6) {
                    // Example: margin 8 and buttonHeight 48 give an area 248 px high. The three
                    // rows end at 3×8 + 3×48 = 168, and b6 sits at the bottom with a bottom margin
                    // of 8. That leaves a 3×margin gap above b6.
                    userInputBaseView.layoutParams.apply {
                        height = margin * 7 + 4 * buttonHeight
                    }.let {
                        userInputBaseView.layoutParams = it
                    }
                    val b1 = choiceViewHolders[0].getView()
                    val b2 = choiceViewHolders[1].getView()
                    val b3 = choiceViewHolders[2].getView()
                    val b4 = choiceViewHolders[3].getView()
                    val b5 = choiceViewHolders[4].getView()
                    val b6 = choiceViewHolders[5].getView()
                    // b1 spans two rows in the top-left, height margin + 2×buttonHeight, and forms
                    // a horizontal chain with b3 to its right.
                    b1.apply {
                        val params = b1.layoutParams as ConstraintLayout.LayoutParams
                        params.apply {
                            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            rightToLeft = b3.id
                            height = margin + 2 * buttonHeight
                            width = 0
                            leftMargin = margin; topMargin = margin
                            rightMargin = 0; bottomMargin = 0
                            matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD
                        }
                        layoutParams = params
                    }
                    // b2 is below b1 and chained to b5 on its right, forming the third row.
                    b2.apply {
                        val params = b2.layoutParams as ConstraintLayout.LayoutParams
                        params.apply {
                            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                            rightToLeft = b5.id
                            topToBottom = b1.id
                            height = buttonHeight
                            width = 0
                            leftMargin = margin; topMargin = margin
                            rightMargin = 0; bottomMargin = 0
                            matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD
                        }
                        layoutParams = params
                    }
                    // b3 is the top-right cell, between b1 and the parent's right edge.
                    b3.apply {
                        val params = b3.layoutParams as ConstraintLayout.LayoutParams
                        params.apply {
                            leftToRight = b1.id
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                            height = buttonHeight
                            width = 0
                            leftMargin = margin; topMargin = margin
                            rightMargin = margin; bottomMargin = 0
                            matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD
                        }
                        layoutParams = params
                    }
                    // b4 is below b3 in the same column, which sits to the right of b1.
                    b4.apply {
                        val params = b4.layoutParams as ConstraintLayout.LayoutParams
                        params.apply {
                            leftToRight = b1.id
                            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                            topToBottom = b3.id
                            height = buttonHeight
                            width = 0
                            leftMargin = margin; topMargin = margin
                            rightMargin = margin; bottomMargin = 0
                        }
                        layoutParams = params
                    }
                    // b5 is below b4 and to the right of b2, so it completes the third row.
                    b5.apply {
                        val params = b5.layoutParams as ConstraintLayout.LayoutParams
                        params.apply {
                            leftToRight = b2.id
                            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                            topToBottom = b4.id
                            height = buttonHeight
                            width = 0
                            leftMargin = margin; topMargin = margin
                            rightMargin = margin; bottomMargin = 0
                            matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD
                        }
                        layoutParams = params
                    }
                    // b6 is tied only to the parent's bottom and sides, so it spans the full width
                    // at the bottom.
                    b6.apply {
                        val params = b6.layoutParams as ConstraintLayout.LayoutParams
                        params.apply {
                            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            height = buttonHeight
                            width = 0
                            leftMargin = margin; topMargin = 0
                            rightMargin = margin; bottomMargin = margin
                            matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD
                        }
                        layoutParams = params
                    }
                }
            }
        }
    }
}
