/*
 * Builds the top-level list screen that shows the whole study app from AppConfigHolder.studyApp.
 * createViewModels puts the cells in a fixed order: HTML menu items, an optional inline ad or
 * promotion cell, one SubjectGroupCell per subject group, then an optional bottom ad. Subclasses
 * supply the renderer and the cell class that every SubjectGroupCell receives. The screen has no
 * single study object, so its type and id are empty strings and loading does nothing. onCreate
 * sets the title and background after super.onCreate has run.
 */
package jp.co.renmeto.quiz_kit.study

import android.os.Bundle
import android.widget.ImageView
import cells.AdBannerCell
import cells.CellViewModel
import cells.HouseAdCell
import cells.StudyAppCell
import cells.SubjectGroupCell
import app.util.AppUtils
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.feature.ChallengeAdFeature
import jp.co.renmeto.quiz_kit.feature.MoreAppsFeature
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer
import config.AppConfigHolder

abstract class StudyAppListActivity : StudyActivity() {
    override fun isHouseAdAllowed(): Boolean = true

    /**
     * These empty values are also what addInlineHouseAd passes to StudyAppCell as the type and id.
     */
    override fun getStudyObjectType(): String = ""

    override fun getStudyObjectId(): String = ""

    override fun loadStudyObject() = Unit

    override fun isSingleObject() = true

    override fun createViewModels(): List<CellViewModel> {
        // The capacity counts only the subject groups, so the list grows when menu or ad cells are
        // added.
        val viewModels = ArrayList<CellViewModel>(AppConfigHolder.studyApp.subjectGroups.size)
        addHtmlMenuItems(viewModels, AppConfigHolder.studyApp)
        // The true argument asks about the inline slot above the groups; the false argument below
        // asks about the bottom slot. Both slots also need houseAdEnabled.
        if (AppConfigHolder.houseAdEnabled &&
            AppConfigHolder.style.canAddMoreAppsOnStudyAppFor(AppConfigHolder.studyApp, true)) {
            addInlineHouseAd(viewModels)
        }
        // A single renderer instance is shared by every subject-group cell.
        val cellRenderer = createCellRenderer()
        AppConfigHolder.studyApp.subjectGroups.forEach {
            viewModels.add(SubjectGroupCell(it, cellRenderer, getCellClass(), clickLocker))

        }
        if (AppConfigHolder.houseAdEnabled &&
            AppConfigHolder.style.canAddMoreAppsOnStudyAppFor(AppConfigHolder.studyApp, false)) {
            addBottomHouseAd(viewModels)
        }
        return viewModels
    }

    protected abstract fun createCellRenderer(): QKViewModelCellRenderer

    protected abstract fun getCellClass(): Class<*>

    private fun addBottomHouseAd(viewModels: MutableList<CellViewModel>) {
        if (ChallengeAdFeature.isEnabled()) {
            addQuizItem(viewModels, AppConfigHolder.studyApp,
                    AppConfigHolder.style.drillHouseAdSubjectLayoutResID(), false)
        } else {
            // fallbackBannerView is assigned even when createAdaptiveBanner returns null, and in
            // that case no cell is added.
            fallbackBannerView = createAdaptiveBanner(AppConfigHolder.listBannerAdSpot,
                    R.drawable.qk_study_subject_ad_cell_background,
                    resources.getString(R.string.qk_study_app_ad_cell_text_string))?.apply {
                viewModels.add(HouseAdCell(this@StudyAppListActivity, this, clickLocker))
            }
            // This is called whether or not a banner was created.
            onFallbackBannerViewSet()
        }
    }

    private fun addInlineHouseAd(viewModels: MutableList<CellViewModel>) {
        if (ChallengeAdFeature.isEnabled()) {
            // This is a coin flip: when more apps is enabled, about half of the builds show the
            // StudyAppCell. When more apps is disabled, the quiz item is always used.
            if (MoreAppsFeature.isMoreAppsEnabled(this) && AppUtils.getRandom().nextBoolean()) {
                viewModels.add(StudyAppCell(this, clickLocker, getStudyObjectType(), getStudyObjectId()))
            } else {
                addQuizItem(viewModels, AppConfigHolder.studyApp,
                        AppConfigHolder.style.drillHouseAdSubjectLayoutResID(), true)
            }
        } else {
            listBannerView = createAdaptiveBanner(AppConfigHolder.listBannerAdSpot,
                    R.drawable.qk_study_subject_ad_cell_background,
                    resources.getString(R.string.qk_study_app_ad_cell_text_string))?.apply {
                viewModels.add(AdBannerCell(this@StudyAppListActivity, this, clickLocker))
            }
            // The StudyAppCell stands in only when no list banner could be created.
            if (listBannerView == null && MoreAppsFeature.isMoreAppsEnabled(this)) {
                viewModels.add(StudyAppCell(this@StudyAppListActivity, clickLocker, getStudyObjectType(), getStudyObjectId()))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = AppConfigHolder.studyApp.name
        // This runs after super.onCreate, so the layout set up there must contain
        // qk_study_background. A missing view would make setImageResource throw.
        val background = findViewById<ImageView>(R.id.qk_study_background)
        background.setImageResource(R.drawable.qk_study_app_background)
    }
}
