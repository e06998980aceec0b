/*
 * Style with blank placeholder cells and no drill challenge-list images: the two-renderer
 * constructor fills all four renderer slots with EmptyCellRenderer, and both image arrays are
 * empty.
 */
package jp.co.renmeto.quiz_kit.style

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cells.CellViewModel
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

class QAStyle : DefaultStyle(
        EmptyCellRenderer,
        EmptyCellRenderer
) {
    override fun getDrillChallengeListQuizImageResIDs(): IntArray = drillChallengeListQuizImageResIDs

    override fun getDrillChallengeListProgressQuizImageResIDs(): IntArray = drillChallengeListProgressQuizImageResIDs

    /**
     * Zero-length arrays, so callers get empty arrays rather than null.
     */
    private val drillChallengeListQuizImageResIDs = IntArray(0)
    private val drillChallengeListProgressQuizImageResIDs = IntArray(0)

    /**
     * Creates a fresh empty View for each cell and ignores binding, so cells show nothing.
     */
    object EmptyCellRenderer : QKViewModelCellRenderer {
        override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
            return View(parent.context)
        }

        override fun bindView(view: View, viewModel: CellViewModel, position: Int) {
        }
    }
}
