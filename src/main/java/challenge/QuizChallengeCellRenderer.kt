/*
 * Fills a quiz cell from the view model's quiz. It sets the name, a formatted score line (score,
 * max score, mantenCount) and a cleared/total line, plus a progress bar with the same two numbers.
 * The image comes from one of two style-supplied lists and is indexed by the quiz's position in
 * its category, so images cycle through the list.
 */
package challenge

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import cells.CellViewModel
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

/**
 * Draws a quiz cell: the style's quiz image (its progress image once the quiz has had a perfect
 * score), the name, the score and the cleared questions.
 */
class QuizChallengeCellRenderer(private val layoutResId: Int) : QKViewModelCellRenderer {

    override fun createView(parent: ViewGroup, inflater: LayoutInflater): View =
        inflater.inflate(layoutResId, parent, false)

    override fun bindView(view: View, viewModel: CellViewModel, position: Int) {
        val quiz = viewModel.studyObject as Quiz
        val context = view.context
        view.findViewById<TextView>(R.id.qk_study_object_cell_name).text = quiz.name
        view.findViewById<TextView>(R.id.qk_challenge_list_quiz_cell_score).text =
            context.getString(R.string.qk_challenge_list_quiz_cell_score, quiz.score, quiz.maxScore, quiz.mantenCount)
        view.findViewById<TextView>(R.id.qk_challenge_list_quiz_cell_progress).text =
            context.getString(R.string.qk_challenge_list_quiz_cell_progress, quiz.clearedQuestionsCount, quiz.questionsCount)
        // max is set before progress, so the progress value is checked against the new maximum and
        // not a stale one.
        view.findViewById<ProgressBar>(R.id.qk_challenge_list_quiz_cell_progress_bar).apply {
            max = quiz.questionsCount
            progress = quiz.clearedQuestionsCount
        }
        val style = AppConfigHolder.style
        val images = if (quiz.mantenCount > 0) style.getDrillChallengeListProgressQuizImageResIDs()
        else style.getDrillChallengeListQuizImageResIDs()
        val imageView = view.findViewById<ImageView>(R.id.qk_study_object_cell_image)
        // The quiz's position among the category's loaded quizzes picks the image, wrapping
        // around; for example, with 3 images the quiz at index 4 gets images[1]. An empty list or
        // a quiz missing from loadedQuizzes hides the image, which also keeps the modulo from
        // dividing by zero.
        val index = quiz.quizCategory.quizzes.loadedQuizzes.indexOf(quiz)
        if (images.isEmpty() || index < 0) {
            imageView.visibility = View.GONE
        } else {
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(images[index % images.size])
        }
    }
}
