/*
 * Adds a button-style entry for today's recommended quiz. The click handler and bindView each call
 * SubjectGroupFeature.recommendedQuizzes separately, and each uses only the first quiz of its
 * result. A click does nothing when that list is empty. Otherwise it plays the select sound and
 * starts the first quiz, wrapped in TodaysRecommendedQuiz, through QuizLauncher. createView
 * inflates the cell and stores a TodaysRecommendedQuizCellHolder tag. bindView fills the name with
 * the first question's subtitle and the pankuzu line with the quiz's generated text in
 * parentheses.
 */
package cells

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import config.AppConfigHolder
import quiz.TodaysRecommendedQuiz
import app.util.LayoutDimens
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.QuizLauncher
import jp.co.renmeto.quiz_kit.feature.SubjectGroupFeature
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

class TodaysRecommendedQuizViewModel(clickLocker: ClickLocker) : InputButton(clickLocker) {

    /**
     * The study object is created once for each view model instance.
     */
    override val studyObject: StudyObject = TodaysRecommendedStudyObject.create()

    override fun createRenderer(): QKViewModelCellRenderer {
        return TodaysRecommendedQuizCellRenderer()
    }

    override fun onCellClick(activity: androidx.fragment.app.FragmentActivity) {
        val quizList = SubjectGroupFeature.recommendedQuizzes(activity)
        // With an empty list there is no sound and no launch, so the tap has no effect.
        if (quizList.isNotEmpty()) {
            SoundManager.instance.oggSoundPlayer.play(AppConfigHolder.selectQuizResID())
            QuizLauncher.startQuiz(activity, TodaysRecommendedQuiz(quizList[0]))
        }
    }

    class TodaysRecommendedQuizCellHolder(cellView: View, nameView: TextView, pankuzuView: TextView) {
        private val cellView: View = cellView
        val nameView: TextView = nameView
        val pankuzuView: TextView = pankuzuView
    }

    class TodaysRecommendedQuizCellRenderer : QKViewModelCellRenderer {
        /**
         * If there are no recommended quizzes, or the first quiz has no questions, nothing is
         * written. The cell then keeps the text it already had, whether from the layout or from an
         * earlier bind of a recycled view.
         */
        override fun bindView(view: View, viewModel: CellViewModel, index: Int) {
            val context = view.context
            val todayRecommendedQuizList = SubjectGroupFeature.recommendedQuizzes(context)
            if (todayRecommendedQuizList.isNotEmpty()) {
                val quiz = todayRecommendedQuizList[0]
                val questionList = quiz.questions
                if (questionList.isNotEmpty()) {
                    val question = questionList[0]
                    val cellHolder = view.tag as TodaysRecommendedQuizCellHolder
                    LayoutDimens.setText(cellHolder.nameView, question.normalizedPlayerSubtitle())
                    // The pankuzu text is wrapped in spaced parentheses. A generated string X
                    // shows as "( X )".
                    LayoutDimens.setText(cellHolder.pankuzuView, "( " + quiz.generatePankuzu() + " )")
                }
            }
        }

        override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
            val cellView = inflater.inflate(R.layout.qk_study_todays_recommended_quiz_cell, parent, false)
            // The constructor takes non-null views, so a missing id in the layout throws while the
            // holder is being constructed.
            val cellHolder = TodaysRecommendedQuizCellHolder(
                cellView.findViewById(R.id.qk_study_object_cell),
                cellView.findViewById(R.id.qk_study_object_cell_name),
                cellView.findViewById(R.id.qk_study_todays_recommended_quiz_cell_pankuzu)
            )
            // Only the name view gets LayoutDimens sizing. The pankuzu view keeps the sizing from
            // the layout.
            LayoutDimens.applyDimens(cellHolder.nameView)
            cellView.tag = cellHolder
            return cellView
        }
    }
}
