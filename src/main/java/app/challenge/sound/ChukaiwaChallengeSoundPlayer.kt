package app.challenge.sound

import android.content.Context
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer
import jp.co.renmeto.quiz_kit.model.challenge.Challenge

/**
 * Sound player of the conversation word-order questions: a question with a sound of its own (the
 * conversation) plays it when it is shown, in place of the question chime.
 */
class ChukaiwaChallengeSoundPlayer(answerSoundEnabled: Boolean, correctAnswerOnly: Boolean) :
    ChallengeSoundPlayer(answerSoundEnabled, correctAnswerOnly) {

    override fun playQuestionSound(context: Context, challenge: Challenge) {
        val question = challenge.currentQuestion
        if (question.hasSound) {
            // A question with its own sound plays that after 500 ms instead of the chime.
            // Questions without one get the default question sound.
            playSoundDelayed(context, question.soundPath, 500)
        } else {
            super.playQuestionSound(context, challenge)
        }
    }
}
