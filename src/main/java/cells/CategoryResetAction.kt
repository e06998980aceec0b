/*
 * Shows a quiz category as a cell that opens the app type's challenge list for it. The same object
 * resets the category's progress when execute is called. The cell layout depends on whether the
 * category has an image. A tap plays the select sound and does not release clickLocker.
 */
package cells

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import config.AppConfigHolder
import intents.CategoryIntents
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

/**
 * A quiz category: as a cell it opens the app type's quiz list; execute resets the category's
 * progress (the settings screen's reset entry).
 */
class CategoryResetAction(quizCategory: QuizCategory, clickLocker: ClickLocker) : CellViewModel(clickLocker) {

    override val studyObject: QuizCategory = quizCategory

    /**
     * Categories with an image get the image renderer; all others get the plain one.
     */
    override fun createRenderer(): QKViewModelCellRenderer =
        if (studyObject.hasImage) AppConfigHolder.drillQuizCategoryHasImageCellViewRenderer()
        else AppConfigHolder.drillQuizCategoryCellViewRenderer()

    override fun onCellClick(activity: FragmentActivity) {
        SoundManager.instance.oggSoundPlayer.play(AppConfigHolder.selectStudyObjectResID())
        val listClass = AppConfigHolder.appType.challengeListActivityClass()
        // The category is put into the intent so the list screen knows which category to show.
        activity.startActivity(CategoryIntents.putQuizCategory(Intent(activity, listClass), studyObject))
    }

    fun execute(context: Context) {
        // The reset comes before saveQuiz so the saved data holds the cleared progress; context is
        // not used.
        studyObject.reset()
        AppConfigHolder.studyApp.saveQuiz()
    }
}
