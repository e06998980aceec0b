package resultcontent

/**
 * Result of a word-tile question: the answer the tiles spell, with its explanation if any. One
 * shared instance.
 */
class ButtonQuestionResultContentGenerator private constructor() : ExplanationResultContentGenerator() {
    /**
     * The constructor is private, so this is the only instance.
     */
    companion object {
        val instance = ButtonQuestionResultContentGenerator()
    }
}
