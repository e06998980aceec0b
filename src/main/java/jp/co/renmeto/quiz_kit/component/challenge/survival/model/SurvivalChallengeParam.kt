package jp.co.renmeto.quiz_kit.component.challenge.survival.model

/**
 * Survival tuning for one question type: life at the start and its cap, life gained or lost per
 * answer (indexed by round, the last entry serving every later round), the combo and round
 * bonuses, and the life under which the danger tick sounds. Each timer tick drains 1000.
 */
class SurvivalChallengeParam(
    val startLife: Long,
    val maxLife: Long,
    val maruLives: List<Number>,
    val batsuLives: List<Number>,
    val comboBonus: Long,
    val roundBonus: Long,
    val dangerLife: Long
) {
    companion object {
        /**
         * At 1000 per tick, 100_000 life lasts 100 ticks unanswered; a first-round correct answer
         * adds 30 ticks, a wrong one removes 20, and the danger tick starts with 30 ticks left.
         * Rounds after the fifth use the fifth entry.
         */
        val NORMAL_PARAM = SurvivalChallengeParam(
            100_000, 100_000,
            listOf(30_000, 25_000, 20_000, 18_000, 15_000),
            listOf(-20_000, -25_000, -30_000, -35_000, -40_000),
            1_000, 30_000, 30_000)

        /** Long descriptions take longer to read: more life per correct answer. */
        val MC_DESCRIPTION_PARAM = SurvivalChallengeParam(
            150_000, 150_000,
            listOf(45_000, 40_000, 35_000, 30_000, 25_000),
            listOf(-30_000, -35_000, -40_000, -45_000, -50_000),
            1_500, 40_000, 40_000)

        /** Single words are quick: less life per correct answer. */
        val MC_WORD_PARAM = SurvivalChallengeParam(
            80_000, 80_000,
            listOf(20_000, 18_000, 15_000, 12_000, 10_000),
            listOf(-20_000, -25_000, -30_000, -35_000, -40_000),
            1_000, 20_000, 25_000)

        /** Handwritten answers take the longest. */
        val KANJI_KAKI_PARAM = SurvivalChallengeParam(
            200_000, 200_000,
            listOf(60_000, 55_000, 50_000, 45_000, 40_000),
            listOf(-40_000, -45_000, -50_000, -55_000, -60_000),
            2_000, 50_000, 50_000)
    }
}
