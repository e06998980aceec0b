/*
 * Builds the answer line shown on a kanji-reading result. The question's description is split
 * around description2, and the text before and after it is drawn at 80% size. description2 is
 * followed by the correct answer in full-width parentheses. A MARU answer is coloured inside the
 * parentheses; any other answer is left plain and the user's input is coloured after them. The
 * result icon is set on the inherited imageView, the built text on textView, and the explanation
 * on a separate description view.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.ViewGroup
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import resultcontent.QuestionResultContentGenerator

class KanjiYomiAnswerResultViewHolder(
    view: ViewGroup, answerViewId: Int, answerTextId: Int, answerImageId: Int,
    questionResultContentGenerator: QuestionResultContentGenerator,
) : jp.co.renmeto.quiz_kit.challenge.AnswerResultViewHolder(view, answerViewId,
    answerTextId,
    answerImageId, questionResultContentGenerator) {
    /**
     * Found by id inside the holder's own view. It holds only the answer explanation, apart from
     * the built answer line.
     */
    private val answerDescriptionView = view.findViewById<TextView>(R.id.qk_challenge_answer_description)
    override fun showAnswer(challenge: Challenge, userChoice: UserChoice) {
        // description2 must occur in description, or texts has one element and texts[1] throws.
        // For example, "AXB" split by "X" gives prefix "A" and suffix "B".
        val texts = userChoice.question.description.split(userChoice.question.description2)
        val prefix = texts[0]
        val description2 = userChoice.question.description2
        val suffix = texts[1]
        val spannableStringBuilder = SpannableStringBuilder()
        // Each span starts at the builder length read before the append, so it covers exactly the
        // appended text. Here start is 0.
        var start = spannableStringBuilder.length
        spannableStringBuilder.append(prefix)
        spannableStringBuilder.setSpan(RelativeSizeSpan(0.8f),
            start,
            start + prefix.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.append(description2)
        spannableStringBuilder.append("（")
        when (userChoice.answerKind) {
            AnswerKind.MARU -> {
                imageView.setImageResource(R.drawable.qk_challenge_result_answer_maru)
                // Example: prefix "AB", description2 "C" and "（" bring the length to 4, so an
                // answer "de" is coloured from 4 to 6.
                start = spannableStringBuilder.length
                spannableStringBuilder.append(userChoice.question.answer)
                spannableStringBuilder.setSpan(ForegroundColorSpan(maruColor),
                    start,
                    start + userChoice.question.answer.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableStringBuilder.append("）")
            }
            else -> {
                // The correct answer stays uncoloured inside the parentheses. The user's input
                // follows the closing parenthesis in batsuColor, then a space before the suffix.
                imageView.setImageResource(R.drawable.qk_challenge_result_answer_batsu)
                spannableStringBuilder.append(userChoice.question.answer)
                spannableStringBuilder.append("）")
                start = spannableStringBuilder.length
                spannableStringBuilder.append(userChoice.userInput)
                spannableStringBuilder.setSpan(ForegroundColorSpan(batsuColor),
                    start,
                    start + userChoice.userInput.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableStringBuilder.append(" ")
            }
        }
        // The suffix gets the same 80% size as the prefix, which frames the enlarged middle part.
        start = spannableStringBuilder.length
        spannableStringBuilder.append(suffix)
        spannableStringBuilder.setSpan(RelativeSizeSpan(0.8f),
            start,
            start + suffix.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = spannableStringBuilder
        answerDescriptionView.text = userChoice.question.answerExplanation
    }

    companion object {
        /**
         * These are parsed once in the companion and shared by every holder. maruColor marks
         * correct answers and batsuColor marks the user's wrong input.
         */
        private val maruColor = Color.parseColor("#bb101b")
        private val batsuColor = Color.parseColor("#2286ca")
    }


}
