/*
 * Draws a gallery cell in the given layout through LayoutCellRenderer. A tap plays the
 * study-object select sound and opens one of two gallery screens for the gallery's category. The
 * app-wide gallery category opens GalleryActivity, and any other category opens
 * GalleryKanjiKakiQuestionsActivity.
 */
package cells

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import config.AppConfigHolder
import intents.CategoryIntents
import jp.co.renmeto.quiz_kit.feature.GalleryFeature
import jp.co.renmeto.quiz_kit.gallery.GalleryActivity
import jp.co.renmeto.quiz_kit.gallery.kanji_kaki.GalleryKanjiKakiQuestionsActivity
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.model.QuizCategoryGallery
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

/**
 * A question gallery cell.
 */
class GalleryCell(
    gallery: QuizCategoryGallery,
    private val layoutResId: Int,
    clickLocker: ClickLocker
) : CellViewModel(clickLocker) {

    override val studyObject: QuizCategoryGallery = gallery

    /**
     * The layout passed in decides the cell's look, so callers can choose a different one per
     * screen.
     */
    override fun createRenderer(): QKViewModelCellRenderer = LayoutCellRenderer(layoutResId)

    override fun onCellClick(activity: FragmentActivity) {
        SoundManager.instance.oggSoundPlayer.play(AppConfigHolder.selectStudyObjectResID())
        // The app-wide gallery lists every category; a category's own gallery opens its questions.
        val isAppWide = GalleryFeature.galleryCategory() === studyObject.quizCategory
        val intent = Intent(activity, if (isAppWide) GalleryActivity::class.java else GalleryKanjiKakiQuestionsActivity::class.java)
        // Both screens get the category through the same intent extra.
        activity.startActivity(CategoryIntents.putQuizCategory(intent, studyObject.quizCategory))
    }
}
