/*
 * Challenge screen with no main view and an empty UI update. It rebuilds the challenge from the
 * quiz in the launch intent through the configured app type, and builds its ready view holder over
 * contentView.
 */
package jp.co.renmeto.quiz_kit.component.challenge.quiz.activity

import android.content.Intent
import android.view.View
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeReadyViewHolder
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import config.AppConfigHolder
import intents.QuizIntentHelper

class LanbeVoActivity : ChallengeActivity() {
    override fun getMainView(): View? = null

    override fun parseChallenge(intent: Intent): Challenge {
        val quiz = QuizIntentHelper.getQuiz(this, intent)
        return AppConfigHolder.appType.buildQuizChallengeFrom(quiz)
    }

    override fun updateChallengeUi() {
    }

    override fun createReadyViewHolder(): ChallengeReadyViewHolder {
        return ChallengeReadyViewHolder(this, contentView, 0)
    }
}
