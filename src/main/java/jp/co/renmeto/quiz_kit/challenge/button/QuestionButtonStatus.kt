package jp.co.renmeto.quiz_kit.challenge.button

/**
 * Draw state of a tile: UNUSED has no title (or a slot that takes no input), USED holds a title
 * ready to be picked (or a filled slot), SELECTED is a picked input (or a slot that takes input).
 */
enum class QuestionButtonStatus {
    /**
     * Inputs and slots share these three states, with the meaning for each role given above.
     */
    UNUSED,
    USED,
    SELECTED
}
