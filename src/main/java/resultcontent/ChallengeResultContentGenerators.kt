package resultcontent

/**
 * Shared result content generators for builders that need no per-challenge state.
 */
object ChallengeResultContentGenerators {
    /**
     * Shooter results: the correct answer and its explanation.
     */
    @JvmField
    val shooter: QuestionResultContentGenerator = ExplanationResultContentGenerator()
}
