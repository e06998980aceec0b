/*
 * Builds the list screen for one subject group, which is parsed from the launching intent.
 * createViewModels orders the cells as follows: an optional today's-recommended cell, HTML menu
 * items, an optional inline ad, one subclass-made cell per subject, a gallery cell when a gallery
 * category is configured, a native ad item, and an optional bottom ad. The subject group must be
 * loaded before createViewModels, getStudyObjectId or onCreate read it. The title comes from the
 * group name, and the background from the first subject.
 */
package jp.co.renmeto.quiz_kit.study

import android.os.Bundle
import android.widget.ImageView
import cells.AdBannerCell
import cells.CellViewModel
import cells.GalleryCell
import cells.HouseAdCell
import cells.StudyAppCell
import cells.TodaysRecommendedQuizViewModel
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.feature.ChallengeAdFeature
import jp.co.renmeto.quiz_kit.feature.GalleryFeature
import jp.co.renmeto.quiz_kit.feature.MoreAppsFeature
import jp.co.renmeto.quiz_kit.feature.SubjectGroupFeature
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.model.SubjectGroup
import app.util.AppUtils
import config.AppConfigHolder
import parser.SubjectGroupParser

abstract class SubjectGroupActivity : StudyActivity() {
    /**
     * This is set by loadStudyObject; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var subjectGroup: SubjectGroup

    override fun getStudyObjectType() = "subject_groups"

    override fun getStudyObjectId(): String = subjectGroup.id

    override fun isHouseAdAllowed(): Boolean = true

    /**
     * This is fixed when the activity is constructed. It is true when the study app has a
     * subject-group level but no study-app level above it.
     */
    private val singleGroup = !AppConfigHolder.studyApp.hasStudyApp && AppConfigHolder.studyApp.hasStudySubjectGroup

    override fun loadStudyObject() {
        subjectGroup = SubjectGroupParser.parse(intent)
    }

    public override fun isSingleObject() = singleGroup

    override fun createViewModels(): List<CellViewModel> {
        // The capacity counts only the subjects; the other cells grow the list.
        val viewModels = ArrayList<CellViewModel>(subjectGroup.subjects.size)
        // This cell comes before the HTML menu items, so it is always first when enabled.
        if (SubjectGroupFeature.isTodaysRecommendedEnabled(this)) {
            viewModels.add(TodaysRecommendedQuizViewModel(clickLocker))
        }
        addHtmlMenuItems(viewModels, subjectGroup)
        if (AppConfigHolder.houseAdEnabled &&
            AppConfigHolder.style.canAddMoreAppsOnStudyGroupFor(subjectGroup, true)) {
            addInlineHouseAd(viewModels)
        }
        subjectGroup.subjects.forEach {
            viewModels.add(createSubjectCell(it))
        }

        // One gallery cell is added for the configured gallery category. SubjectActivity skips its
        // own gallery cells in this case.
        GalleryFeature.galleryCategory()?.let {
            viewModels.add(GalleryCell(it.gallery, R.layout.qk_study_object_gallery_cell, clickLocker))
        }

        // This uses the menuCellNative spot with the subject layout.
        addAdItem(viewModels, subjectGroup, AppConfigHolder.adManager().menuCellNative,
            AppConfigHolder.style.drillMenuCellNativeAdSubjectLayoutResID())

        if (AppConfigHolder.houseAdEnabled &&
            AppConfigHolder.style.canAddMoreAppsOnStudyGroupFor(subjectGroup, false)) {
            addBottomHouseAd(viewModels)
        }

        return viewModels
    }

    abstract fun createSubjectCell(subject: Subject): CellViewModel

    private fun addBottomHouseAd(viewModels: MutableList<CellViewModel>) {
        if (ChallengeAdFeature.isEnabled()) {
            addQuizItem(viewModels, subjectGroup,
                AppConfigHolder.style.drillHouseAdSubjectLayoutResID(), false)
        } else {
            // fallbackBannerView is assigned even when null, and onFallbackBannerViewSet runs
            // either way.
            fallbackBannerView = createAdaptiveBanner(AppConfigHolder.listBannerAdSpot,
                R.drawable.qk_study_subject_ad_cell_background,
                resources.getString(R.string.qk_study_app_ad_cell_text_string))?.apply {
                viewModels.add(HouseAdCell(this@SubjectGroupActivity, this, clickLocker))
            }
            onFallbackBannerViewSet()
        }
    }

    private fun addInlineHouseAd(viewModels: MutableList<CellViewModel>) {
        if (ChallengeAdFeature.isEnabled()) {
            // This is a coin flip: with more apps enabled, about half the builds get a
            // StudyAppCell instead of the quiz item.
            if (MoreAppsFeature.isMoreAppsEnabled(this) && AppUtils.getRandom().nextBoolean()) {
                viewModels.add(StudyAppCell(this, clickLocker, getStudyObjectType(), getStudyObjectId()))
            } else {
                addQuizItem(viewModels, subjectGroup,
                        AppConfigHolder.style.drillHouseAdSubjectLayoutResID(), true)
            }
        } else {
            listBannerView = createAdaptiveBanner(AppConfigHolder.listBannerAdSpot,
                    R.drawable.qk_study_subject_ad_cell_background,
                    resources.getString(R.string.qk_study_app_ad_cell_text_string))?.apply {
                viewModels.add(AdBannerCell(this@SubjectGroupActivity, this, clickLocker))
            }
            // The StudyAppCell is added only when no list banner was created.
            if (listBannerView == null && MoreAppsFeature.isMoreAppsEnabled(this)) {
                viewModels.add(StudyAppCell(this@SubjectGroupActivity, clickLocker, getStudyObjectType(), getStudyObjectId()))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = subjectGroup.name
        val background = findViewById<ImageView>(R.id.qk_study_background)
        // first() throws if the group has no subjects. Only the first subject's hasImage picks the
        // background.
        background.setImageResource(if (subjectGroup.subjects.first().hasImage) R.drawable.qk_study_app_has_image_background else R.drawable.qk_study_app_background)
    }
}
