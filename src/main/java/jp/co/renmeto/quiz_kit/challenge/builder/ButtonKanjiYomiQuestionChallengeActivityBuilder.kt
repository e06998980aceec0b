/*
 * Changes the button challenge in two places only: it overrides two factory methods of
 * ButtonQuestionChallengeActivityBuilder. Everything else, such as the description string and the
 * survival parameter, is inherited unchanged.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.view.LayoutInflater
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.button.SimpleQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual.ResultRowRenderer

/**
 * Button challenge whose question cells are drawn by ResultRowRenderer, with its own
 * question content layout.
 */
class ButtonKanjiYomiQuestionChallengeActivityBuilder : ButtonQuestionChallengeActivityBuilder() {

    /**
     * Each call creates a new ResultRowRenderer. It gets an inflater taken from the activity, so
     * its rows are inflated in that activity's context.
     */
    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer {
        val inflater = LayoutInflater.from(challengeActivity)
        return ResultRowRenderer(inflater)
    }

    /**
     * Keeps the same description view ID as the parent but swaps in the
     * qk_challenge_kanji_yomi_button_question_content layout.
     */
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return SimpleQuestionContentViewHolder(
            challengeActivity,
            R.layout.qk_challenge_kanji_yomi_button_question_content,
            R.id.qk_challenge_question_description
        )
    }
}
