package jp.co.renmeto.quiz_kit.challenge.result

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * The bookmark toggle on a result row: a tap marks or unmarks the row's question (through its
 * category's bookmarks) and switches the icon.
 */
class ChallengeResultQuestionBookmarkButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageButton(context, attrs) {
    private var question: Question? = null

    init {
        setOnClickListener {
            // Taps before setQuestion do nothing.
            question?.let {
                it.quizCategory.bookmarks.toggleIsBookmarked(it)
                // The icon is redrawn from isBookmarked after the toggle, so it shows the stored
                // state.
                updateIcon()
            }
        }
    }

    fun setQuestion(question: Question) {
        this.question = question
        updateIcon()
    }

    private fun updateIcon() {
        setImageResource(if (question?.isBookmarked == true) R.drawable.qk_challenge_question_bookmark_on else R.drawable.qk_challenge_question_bookmark_off)
    }
}
