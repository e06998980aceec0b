package jp.co.renmeto.quiz_kit.component.challenge.survival.model

import java.io.Serializable
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeResult
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeStatus

/**
 * A category's survival high scores, best first, kept at RANKING_SIZE entries (empty places hold
 * invalid rankings). Stored with the category params in "<categoryId>_params.dat".
 */
class QuizCategorySurvival : Serializable {
    var rankings: List<SurvivalRanking> = List(RANKING_SIZE) { SurvivalRanking.createInvalidSurvivalRanking() }
        private set

    val scoreLabelNameResID: Int
        get() = R.string.qk_high_score

    /**
     * Enters a finished run into the ranking (a run ties below the scores already there) and
     * returns its result; statusChanged tells whether it made the ranking.
     */
    fun updateRanking(status: ChallengeStatus): ChallengeResult {
        val ranking = SurvivalRanking(status)
        // Only a strictly lower entry is passed, so ties stay above the new run; -1 when no entry
        // is lower and the run does not enter.
        val index = rankings.indexOfFirst { it.point < ranking.point }
        if (index >= 0) {
            // Inserting makes eleven entries; take drops the last so the list stays RANKING_SIZE
            // long.
            rankings = (rankings.subList(0, index) + ranking + rankings.subList(index, rankings.size)).take(RANKING_SIZE)
        }
        return ChallengeResult().apply {
            score = ranking.point
            // Read after the insert, so a new best run reports its own score as maxScore.
            maxScore = rankings[0].point
            maruCount = ranking.maruCount
            level = ranking.recordLevel
            statusChanged = index >= 0
        }
    }

    companion object {
        private const val serialVersionUID = 1L
        const val RANKING_SIZE = 10
    }
}
