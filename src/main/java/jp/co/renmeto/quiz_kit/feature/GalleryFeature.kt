package jp.co.renmeto.quiz_kit.feature

import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.QuizCategory

/**
 * The question galleries: on when a category turns its gallery on (category column 12). A
 * category named by qk_feature_gallery_category_id is the app-wide gallery, shown once on the
 * subject group screen instead of per category.
 */
object GalleryFeature {

    /**
     * One category with its gallery on is enough.
     */
    fun isGalleryEnabled(): Boolean =
        AppConfigHolder.studyApp.quizCategories.any { it.gallery.enabled }

    fun galleryCategory(): QuizCategory? {
        val id = QuizApplication.instance.getString(R.string.qk_feature_gallery_category_id)
        // A blank id means no app-wide gallery; an id that matches no category also gives null.
        if (id.isBlank()) {
            return null
        }
        return AppConfigHolder.studyApp.quizCategories.firstOrNull { it.id == id }
    }
}
