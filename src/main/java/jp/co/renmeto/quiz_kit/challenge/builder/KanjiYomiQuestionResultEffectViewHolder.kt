/*
 * Supplies the kanji-reading answer view to the shared result effect in QuestionResultEffectBase.
 * It inflates the kanji-reading layout into the given parent. It then wraps it in a
 * KanjiYomiAnswerResultViewHolder that uses the standard answer view, text and image ids and the
 * result content generator passed to this class.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import challenge.QuestionResultEffectBase
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionResultAnswerView
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import resultcontent.QuestionResultContentGenerator

class KanjiYomiQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity,
                                               questionResultContentGenerator: QuestionResultContentGenerator,
                                               questionResultEffectViewHolder: QuestionResultEffectViewHolder) : QuestionResultEffectBase(challengeActivity, questionResultContentGenerator, questionResultEffectViewHolder) {

    override fun createAnswerView(context: Context, parent: ViewGroup): QuestionResultAnswerView {
        // With a non-null parent, this inflate overload attaches the layout and returns the parent
        // rather than the inflated root. The cast and the holder's id lookups therefore work on
        // the parent.
        val convertView = LayoutInflater.from(context)
            .inflate(R.layout.qk_challenge_kanji_yomi_manual_answer,
                parent)
        val resultViewHolder = KanjiYomiAnswerResultViewHolder(convertView as ViewGroup,
            R.id.qk_challenge_answer,
            R.id.qk_challenge_answer_text,
            R.id.qk_challenge_answer_image,
            questionResultContentGenerator)
        resultViewHolder.setTextWeight(0.5f)
        return resultViewHolder
    }
}
