package challenge

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

/**
 * Makes the renderer of the quiz cells: create() gives the grid's square cells, LIST the list
 * rows.
 */
class QuizChallengeFactory(private val layoutResId: Int) {

    /**
     * Every call makes a new renderer for this factory's layout.
     */
    fun createRenderer(): QKViewModelCellRenderer = QuizChallengeCellRenderer(layoutResId)

    companion object {
        // One shared factory for list rows. create() makes a new grid factory on every call.
        val LIST = QuizChallengeFactory(R.layout.qk_challenge_list_quiz_cell)

        fun create(): QuizChallengeFactory = QuizChallengeFactory(R.layout.qk_challenge_grid_quiz_cell)
    }
}
