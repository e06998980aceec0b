package resultcontent

/**
 * Hands out the result content used until a builder sets its own.
 */
object ResultContentGeneratorProvider {
    fun defaultGenerator(): QuestionResultContentGenerator = DefaultResultContentGenerator()

    /**
     * Every call builds a new DefaultResultContentGenerator. Nothing is shared between callers.
     */
    fun provide(): QuestionResultContentGenerator = defaultGenerator()
}
