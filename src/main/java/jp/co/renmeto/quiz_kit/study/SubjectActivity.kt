/*
 * Builds the list screen for one subject, which is parsed from the launching intent.
 * createViewModels orders the cells as follows: inline ad, HTML menu items, bookmark and test-quiz
 * cells, an optional header, one cell per quiz category, a native ad item, per-category gallery
 * cells, and a bottom ad. Subclasses supply the category cells and may supply a header. The
 * subject must be loaded before createViewModels, getStudyObjectId or onCreate's title and
 * background code read it. When the app has exactly one subject, the title becomes the app name.
 */
package jp.co.renmeto.quiz_kit.study

import android.os.Bundle
import android.widget.ImageView
import cells.AdBannerCell
import cells.BookmarkCell
import cells.CellViewModel
import cells.GalleryCell
import cells.HouseAdCell
import cells.StudyAppCell
import cells.SpecialQuizViewModel
import app.util.AppUtils
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.feature.BookmarksFeature
import jp.co.renmeto.quiz_kit.feature.ChallengeAdFeature
import jp.co.renmeto.quiz_kit.feature.GalleryFeature
import jp.co.renmeto.quiz_kit.feature.MoreAppsFeature
import jp.co.renmeto.quiz_kit.feature.TestQuizFeature
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.Subject
import config.AppConfigHolder
import parser.SubjectParser

abstract class SubjectActivity : StudyActivity() {
    /**
     * This is set only by loadStudyObject; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var subject: Subject
        private set

    override fun getStudyObjectType() = "subjects"

    override fun getStudyObjectId(): String = subject.id

    override fun isHouseAdAllowed(): Boolean = true

    /**
     * This is fixed when the activity is constructed and is true only when the study app has
     * exactly one subject.
     */
    private val singleSubject = AppConfigHolder.studyApp.subjects.size == 1

    override fun loadStudyObject() {
        subject = SubjectParser.parse(intent)
    }

    override fun isSingleObject() = singleSubject

    override fun createViewModels(): List<CellViewModel> {
        val viewModels = ArrayList<CellViewModel>()
        // Unlike the app and group screens, the inline ad here goes before the HTML menu items.
        if (AppConfigHolder.houseAdEnabled &&
            AppConfigHolder.style.canAddMoreAppsOnStudySubjectFor(subject, true)) {
            addInlineHouseAd(viewModels)
        }
        addHtmlMenuItems(viewModels, subject)
        // Daimon subjects get neither the bookmark cell nor the test-quiz cell below.
        if (BookmarksFeature.isBookmarksEnabled(this) &&
            BookmarksFeature.hasBookmarksSubject(this) && !subject.isDaimon) {
            viewModels.add(BookmarkCell(subject.bookmarks, clickLocker))
        }
        if (TestQuizFeature.isTestQuizEnabled(this) &&
            TestQuizFeature.hasTestQuizSubject(this) && !subject.isDaimon) {
            viewModels.add(SpecialQuizViewModel(subject.testQuiz, clickLocker))
        }

        createHeaderCell()?.let { viewModels.add(it) }

        subject.quizCategories.forEach {
            viewModels.add(createCategoryCell(it))
        }

        // This uses the menuCell2Native spot with the quiz-category layout, while the group screen
        // uses menuCellNative.
        addAdItem(viewModels, subject, AppConfigHolder.adManager().menuCell2Native,
                AppConfigHolder.style.drillMenuCellNativeAdQuizCategoryLayoutResID())

        // Per-category gallery cells are added only when no gallery category is configured. When
        // one is configured, SubjectGroupActivity adds a single gallery cell instead.
        if (GalleryFeature.isGalleryEnabled() && GalleryFeature.galleryCategory() == null) {
            subject.quizCategories.forEach {
                val gallery = it.gallery
                if (gallery.enabled) {
                    viewModels.add(GalleryCell(gallery, R.layout.qk_study_object_gallery_cell, clickLocker))
                }
            }
        }

        if (AppConfigHolder.houseAdEnabled &&
            AppConfigHolder.style.canAddMoreAppsOnStudySubjectFor(subject, false)) {
            addBottomHouseAd(viewModels)
        }

        return viewModels
    }

    /**
     * By default no header cell is added.
     */
    open fun createHeaderCell(): CellViewModel? = null
    abstract fun createCategoryCell(category: QuizCategory): CellViewModel

    private fun addBottomHouseAd(viewModels: MutableList<CellViewModel>) {
        if (ChallengeAdFeature.isEnabled()) {
            addQuizItem(viewModels, subject,
                AppConfigHolder.style.drillHouseAdQuizCategoryLayoutResID(), false)
        } else {
            fallbackBannerView = createAdaptiveBanner(AppConfigHolder.listBannerAdSpot,
                R.drawable.qk_study_quiz_category_ad_cell_background,
                resources.getString(R.string.qk_study_subject_ad_cell_text_string))?.apply {
                viewModels.add(HouseAdCell(this@SubjectActivity, this, clickLocker))
            }
            onFallbackBannerViewSet()
        }
    }

    private fun addInlineHouseAd(viewModels: MutableList<CellViewModel>) {
        // The subject-specific more-apps banner is tried first. If it is created, it is the only
        // inline cell and the rest of the method is skipped.
        moreAppsBannerView = createAdaptiveBanner(AppConfigHolder.adManager().subjectMoreAppsBannerAdSpot,
                R.drawable.qk_study_quiz_category_ad_cell_background,
                resources.getString(R.string.qk_study_app_ad_cell_text_string))?.apply {
                viewModels.add(AdBannerCell(this@SubjectActivity, this, clickLocker))
        }
        if (moreAppsBannerView != null) return

        // From here on, the branches match the other list screens, but with different layouts and
        // backgrounds.
        if (ChallengeAdFeature.isEnabled()) {
            // This is a coin flip: with more apps enabled, about half the builds get a
            // StudyAppCell instead of the quiz item.
            if (MoreAppsFeature.isMoreAppsEnabled(this) && AppUtils.getRandom().nextBoolean()) {
                viewModels.add(StudyAppCell(this, clickLocker, getStudyObjectType(), getStudyObjectId()))
            } else {
                addQuizItem(viewModels, subject,
                    AppConfigHolder.style.drillHouseAdQuizCategoryLayoutResID(), true)
            }
        } else {
            listBannerView = createAdaptiveBanner(AppConfigHolder.listBannerAdSpot,
                    R.drawable.qk_study_quiz_category_ad_cell_background,
                    resources.getString(R.string.qk_study_subject_ad_cell_text_string))?.apply {
                viewModels.add(AdBannerCell(this@SubjectActivity, this, clickLocker))
            }
            // Unlike the app-list screen, this also requires hasMoreAppsSubject.
            if (listBannerView == null && MoreAppsFeature.isMoreAppsEnabled(this) &&
                MoreAppsFeature.hasMoreAppsSubject(this)) {
                viewModels.add(StudyAppCell(this@SubjectActivity, clickLocker, getStudyObjectType(), getStudyObjectId()))
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With a single subject, the screen shows the app name instead of the subject name.
        title = if (isSingleObject()) getString(R.string.qk_app_name) else subject.name
        val background = findViewById<ImageView>(R.id.qk_study_background)
        // first() throws if the subject has no quiz categories. Only the first category's hasImage
        // picks the background.
        background.setImageResource(if (subject.quizCategories.first().hasImage) R.drawable.qk_study_has_image_background else R.drawable.qk_study_background)
    }
}
