/*
 * Supplies a list entry that opens the survival ranking for one quiz category. The view model
 * keeps the category and exposes the passed-in placeholder Quiz as its study object. Its renderer
 * is built from the category's survival data. It draws a fixed cell whose label is the survival
 * score label, all set in createView, so bindView has nothing to refresh. A tap plays the select
 * sound, puts the category on an Intent through CategoryIntents and starts
 * SurvivalRankingActivity.
 */
package cells

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import config.AppConfigHolder
import intents.CategoryIntents
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.component.challenge.survival.activity.SurvivalRankingActivity
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.QuizCategorySurvival
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

class SurvivalCategoryViewModel(nullQuiz: Quiz, quizCategory: QuizCategory, clickLocker: ClickLocker) :
    CellViewModel(clickLocker) {

    private val quizCategory: QuizCategory = quizCategory
    /**
     * The study object is the nullQuiz argument, not anything taken from quizCategory.
     */
    override val studyObject: Quiz = nullQuiz

    override fun createRenderer(): QKViewModelCellRenderer {
        // Each call makes a new renderer that holds the category's survival object as read at that
        // moment.
        return SurvivalCategoryCellRenderer(quizCategory.survival)
    }

    override fun onCellClick(activity: androidx.fragment.app.FragmentActivity) {
        SoundManager.instance.oggSoundPlayer.play(AppConfigHolder.selectQuizResID())
        val intent = Intent(activity, SurvivalRankingActivity::class.java)
        // The category must be added before startActivity, because extras added to the Intent
        // after launch are not delivered.
        CategoryIntents.putQuizCategory(intent, quizCategory)
        activity.startActivity(intent)
    }

    private class SurvivalCategoryCellRenderer(private val survival: QuizCategorySurvival) : QKViewModelCellRenderer {
        /**
         * Every part of this cell is fixed in createView, so a recycled view needs no rebinding.
         */
        override fun bindView(view: View, viewModel: CellViewModel, index: Int) {
            // do nothing
        }

        /**
         * No holder is stored in the tag. The three lookups are dereferenced directly, so a layout
         * missing any of these ids throws here.
         */
        override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
            val cellView = inflater.inflate(R.layout.qk_challenge_list_text_image_cell, parent, false)
            val cellLayout = cellView.findViewById<View>(R.id.qk_study_object_cell)
            val cellImage = cellView.findViewById<ImageView>(R.id.qk_study_object_cell_image)
            val cellText = cellView.findViewById<TextView>(R.id.qk_study_object_cell_name)
            cellLayout.setBackgroundResource(R.drawable.qk_challenge_list_survival_ranking_cell_background)
            // The icon is set as the image view's background rather than through setImageResource.
            cellImage.setBackgroundResource(R.drawable.qk_challenge_list_challenge_mode_ranking)
            // ContextCompat resolves the colour through the parent's context, so the current theme
            // and configuration apply.
            cellText.setTextColor(
                androidx.core.content.ContextCompat.getColor(
                    parent.context,
                    R.color.qk_challenge_list_special_cell_text_color
                )
            )
            cellText.setText(survival.scoreLabelNameResID)
            return cellView
        }
    }
}
