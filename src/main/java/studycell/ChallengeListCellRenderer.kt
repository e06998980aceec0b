package studycell

import challenge.QuizChallengeCellRenderer
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

/**
 * A quiz row of the Trial challenge list: name, score and "cleared / questions" in the
 * challenge-list quiz cell, drawn as the Drill list's quiz rows are.
 */
class ChallengeListCellRenderer : QKViewModelCellRenderer by QuizChallengeCellRenderer(R.layout.qk_challenge_list_quiz_cell)
