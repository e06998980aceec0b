package studycell

import app.synono.LayoutCellRenderer
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

/**
 * A quiz row of the Trial challenge list: name and "cleared / questions" in the challenge-list
 * quiz cell.
 */
class ChallengeListCellRenderer : QKViewModelCellRenderer by LayoutCellRenderer(R.layout.qk_challenge_list_quiz_cell)
