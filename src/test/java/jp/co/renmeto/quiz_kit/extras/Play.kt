package jp.co.renmeto.quiz_kit.extras

import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeResult
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/** Plays a quiz as the app type's challenge, answering with the given kind, and returns its result. */
fun play(quiz: Quiz, kind: (Int) -> AnswerKind = { AnswerKind.MARU }): ChallengeResult {
    // The challenge type comes from the configured app type, not from the quiz.
    val challenge = AppConfigHolder.appType.buildQuizChallengeFrom(quiz)
    var i = 0
    while (!challenge.isFinish) {
        // [kind] gets the 0-based answer index. The default answers every question right.
        challenge.addUserChoice(UserChoice(challenge.currentQuestion, kind(i++), ""))
        challenge.goNext()
    }
    // The result stays null until calculateResult runs.
    challenge.calculateResult()
    return challenge.result!!
}
