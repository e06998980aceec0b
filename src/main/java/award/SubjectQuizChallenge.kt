/*
 * Subject quiz challenge that pairs QuizChallengeService with a certificate source created
 * alongside it, so finishing counts from construction.
 */
package award

import challenge.QuizChallenge
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.service.ChallengeService
import challenge.result.QuizChallengeService

class SubjectQuizChallenge(quiz: Quiz) : QuizChallenge(quiz) {
    override fun buildChallengeService(): ChallengeService = QuizChallengeService(this)
    override val awardCertificateSource = SubjectCertificateSource(quiz.quizCategory.subject)
}
