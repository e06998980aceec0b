package jp.co.renmeto.quiz_kit.model

import java.io.Serializable
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.QuizCategorySurvival

/**
 * Per-category data kept in "<categoryId>_params.dat" (QuizCategory reads and writes it).
 */
class QuizCategoryParams : Serializable {
    /**
     * A category without a saved file starts with an empty ranking.
     */
    var survival: QuizCategorySurvival = QuizCategorySurvival()

    /** Set after loading; not written to the file. */
    @Transient
    lateinit var quizCategory: QuizCategory

    companion object {
        /**
         * Kept fixed so saved files still read back; changing it makes every existing params file
         * fail to deserialize.
         */
        private const val serialVersionUID: Long = 1L
    }
}
