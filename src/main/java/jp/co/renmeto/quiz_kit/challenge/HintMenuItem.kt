/*
 * Adds the hint entry to the challenge menu. After attach sets the title and click handler, a tap
 * on a question plays the hint sound and fades in QuestionHintActivity with the question and its
 * category's style in the intent.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.content.Intent
import android.view.MenuItem
import intents.QuestionIntentReader
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.ActivityStarter
import jp.co.renmeto.quiz_kit.model.SoundManager

/**
 * Menu item that opens the current question's hint (QuestionHintActivity) in the category's style,
 * with the hint sound.
 */
class HintMenuItem : ChallengeMenuItem() {

    override fun attach(challengeActivity: ChallengeActivity, menuItem: MenuItem) {
        super.attach(challengeActivity, menuItem)
        setTitle(R.string.qk_hint)
        setClickListener { onHintClicked(challengeActivity) }
    }

    private fun onHintClicked(challengeActivity: ChallengeActivity): Boolean {
        // With no current question the click is not handled: no sound plays and nothing opens.
        val question = getQuestion() ?: return false
        SoundManager.instance.oggSoundPlayer.play(R.raw.qk_challenge_hint)
        val intent = QuestionIntentReader.putQuestion(Intent(challengeActivity, QuestionHintActivity::class.java), question)
            .putExtra("jp.co.renmeto.quiz_kit.qk_theme", question.quizCategory.qkStyle)
        // It is started through ActivityStarter, so it fades in over the challenge screen.
        ActivityStarter.start(challengeActivity, intent)
        return true
    }
}
