package award

import lanbevo.LanbeVo
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.service.ChallengeService
import challenge.result.LanbeVoService as QuizChallengeService

class LanbeVoProvider(quiz: Quiz) : LanbeVo(quiz) {
    override fun buildChallengeService(): ChallengeService = QuizChallengeService(this)
    /**
     * Certificates are tied to the whole subject of the quiz's category, not to this quiz.
     */
    override val awardCertificateSource = SubjectCertificateSource(quiz.quizCategory.subject)
}
