package jp.co.renmeto.quiz_kit.model.question

/**
 * How an answer was judged; intValue indexes QuizChallenge's point table (MARU full, SANKAKU half).
 */
enum class AnswerKind(val intValue: Int) {
    /**
     * intValue follows declaration order, 0..3; keep the two in step when adding a kind.
     */
    MARU(0),
    SANKAKU(1),
    BATSU(2),
    TIMEOVER(3)
}
