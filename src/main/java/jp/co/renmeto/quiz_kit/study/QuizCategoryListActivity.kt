/*
 * Builds the cells for one quiz category and handles its options menu. createViewModels adds cells
 * in a fixed order: an optional promotion cell, web page, study contents, daimon, certificate,
 * bookmarks, special quiz entries, one cell per loaded quiz, then an optional ad cell. Each part
 * is gated by app config, feature flags or category settings. The certificate is reached through
 * either a list cell or a menu item, depending on the navigation-bar flag.
 */
package jp.co.renmeto.quiz_kit.study

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import cells.AdBannerViewModel
import cells.AwardCertificateViewModel
import cells.BookmarksViewModel
import cells.DaimonQuizViewModel
import cells.HouseAdViewModel
import cells.ListCellBuilder
import cells.PromoBannerViewModel
import cells.SpecialQuizViewModel
import cells.StudyContentViewModel
import cells.WebPageViewModel
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ad.AdaptiveListBannerView
import jp.co.renmeto.quiz_kit.activity.AwardCertificateLauncher
import jp.co.renmeto.quiz_kit.feature.BookmarksFeature
import jp.co.renmeto.quiz_kit.feature.CertificateNavigationFeature
import jp.co.renmeto.quiz_kit.feature.ChallengeAdFeature
import jp.co.renmeto.quiz_kit.feature.GameModeFeature
import jp.co.renmeto.quiz_kit.feature.MoreAppsFeature
import jp.co.renmeto.quiz_kit.feature.QuestionPlayerFeature
import jp.co.renmeto.quiz_kit.feature.TestQuizFeature
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.study.content.builder.NullStudyContentManager
import config.AppConfigHolder
import intents.CategoryIntents
import cells.CellViewModel
import cells.SpecialQuizListViewModel
import cells.SurvivalCategoryViewModel
import app.util.AppUtils

/**
 * クイズ一覧表示
 */
abstract class QuizCategoryListActivity : ListQKViewModelListActivity() {
    /**
     * Reading this lateinit before loadStudyObject assigns it from the intent throws; only this
     * class can set it.
     */
    protected lateinit var quizCategory: QuizCategory
        private set

    /**
     * Bottom ad slot. With ChallengeAdFeature enabled it always adds the fallback cell; otherwise
     * it adds an ad-banner cell only when the list banner spot is enabled, and adds nothing when
     * it is not.
     */
    private fun addListBannerAd(viewModels: MutableList<CellViewModel>) {
        if (ChallengeAdFeature.isEnabled()) {
            addFallbackCell(viewModels)
            return
        }
        fallbackBannerView = createListBannerView(AppConfigHolder.listBannerAdSpot)?.also {
            viewModels.add(AdBannerViewModel(this, quizCategory, it, clickLocker))
        }
    }

    private fun addHouseAdCell(viewModels: MutableList<CellViewModel>) {
        viewModels.add(HouseAdViewModel(this, quizCategory, clickLocker, getListKey(), getCategoryId()))
    }

    private fun addMoreAppsCells(viewModels: MutableList<CellViewModel>) {
        // Top promotion slot, tried in order until a cell is added. First comes the more-apps
        // banner spot. With ChallengeAdFeature enabled, the next cell is the house ad when more
        // apps are enabled and a random boolean is true, and otherwise a challenge-ad cell built
        // with true. Without it, the list banner spot is tried, then the house ad if more apps are
        // enabled. For example, no more-apps spot, challenge ads off, list spot off and more apps
        // on gives the house ad.
        moreAppsBannerView = createListBannerView(AppConfigHolder.moreAppsBannerAdSpot)?.also {
            viewModels.add(PromoBannerViewModel(this, quizCategory, it, clickLocker))
        }

        if (moreAppsBannerView != null) {
            return
        }

        if (ChallengeAdFeature.isEnabled()) {
            if (MoreAppsFeature.isMoreAppsEnabled(this) && AppUtils.getRandom().nextBoolean()) {
                addHouseAdCell(viewModels)
            } else {
                viewModels.add(ListCellBuilder.build(quizCategory, ChallengeAdFeature.spot, true, clickLocker))
            }
            return
        }

        listBannerView = createListBannerView(AppConfigHolder.listBannerAdSpot)?.also {
            viewModels.add(PromoBannerViewModel(this, quizCategory, it, clickLocker))
        }

        if (listBannerView != null) {
            return
        }

        if (MoreAppsFeature.isMoreAppsEnabled(this)) {
            addHouseAdCell(viewModels)
        }
    }

    abstract fun createQuizViewModel(quiz: Quiz): CellViewModel

    override fun createViewModels(): List<CellViewModel> {
        val viewModels: MutableList<CellViewModel> = ArrayList()
        val category = quizCategory
        // nullQuiz is shared by the daimon, bookmarks, special-quiz list and survival cells.
        val nullQuiz = category.quizzes.nullQuiz
        if (AppConfigHolder.houseAdEnabled) {
            addMoreAppsCells(viewModels)
        }

        if (resources.getBoolean(R.bool.qk_feature_affliated_web_page_web_page_enabled)) {
            viewModels.add(WebPageViewModel(this, category, clickLocker))
        }

        // NullStudyContentManager.INSTANCE is compared by identity and skipped, so it never
        // becomes a cell.
        for (studyContentManager in category.studyContentManagers) {
            if (studyContentManager !== NullStudyContentManager.INSTANCE) {
                viewModels.add(StudyContentViewModel(quizCategory, studyContentManager, clickLocker))
            }
        }

        // Daimon
        if (isDaimonEnabled) {
            viewModels.add(DaimonQuizViewModel(nullQuiz, quizCategory, clickLocker))
        }

        // Certificate
        if (!CertificateNavigationFeature.isCertificateButtonOnNavigationBarEnabled(this)) {
            // Added only when the certificate is not on the navigation bar and the category has
            // one; onCreateOptionsMenu covers the other case.
            quizCategory.awardCertifiacate?.let {
                viewModels.add(AwardCertificateViewModel(category, it, clickLocker))
            }

        }

        // Bookmarks
        if (isBookmarkEnabled) {
            viewModels.add(BookmarksViewModel(nullQuiz, quizCategory.bookmarks, clickLocker))
        }

        // SpecialQuiz
        if (isSpecialQuizListEnabled) {
            viewModels.add(SpecialQuizListViewModel(nullQuiz, quizCategory, clickLocker))
            viewModels.add(SurvivalCategoryViewModel(nullQuiz, category, clickLocker))
        }

        // Both this entry and the special-quiz list need the category's special-quiz flag but
        // check different features, so either, both or neither may appear.
        if (isSpecialQuizEntryEnabled) {
            viewModels.add(SpecialQuizViewModel(category.quizzes.specialQuiz, clickLocker))
        }

        // Quizzes
        for (quiz in category.quizzes.loadedQuizzes) {
            // Quiz cells follow all fixed cells, in loadedQuizzes order; subclasses choose their
            // type in createQuizViewModel.
            viewModels.add(createQuizViewModel(quiz))
        }

        if (AppConfigHolder.houseAdEnabled) {
            addListBannerAd(viewModels)
        }

        return viewModels
    }

    /**
     * Builds a challenge-ad cell with false; the top slot builds the same cell with true.
     */
    protected fun addFallbackCell(viewModels: MutableList<CellViewModel>) {
        viewModels.add(ListCellBuilder.build(quizCategory, ChallengeAdFeature.spot, false, clickLocker))
    }

    private val isBookmarkEnabled: Boolean
        get() = BookmarksFeature.isBookmarksEnabled(this) && quizCategory.isBookmarksEnabled

    private val isDaimonEnabled: Boolean
        get() = QuestionPlayerFeature.isQuestionPlayerEnabled(this) && !quizCategory.isDaimon

    private val isSpecialQuizEntryEnabled: Boolean
        get() = TestQuizFeature.isTestQuizEnabled(this) && quizCategory.isSpecialQuizEnabled

    private val isSpecialQuizListEnabled: Boolean
        get() = GameModeFeature.isGameModeEnabled(this) && quizCategory.isSpecialQuizEnabled

    /**
     * Returns null when the spot is disabled, and callers treat that as no cell added.
     */
    private fun createListBannerView(spot: AdSpot): AdaptiveListBannerView? {
        return if (spot.enabled) {
            AdaptiveListBannerView(this,
                    spot,
                    R.dimen.qk_challenge_list_quiz_cell_layout_margin,
                    R.dimen.qk_challenge_list_quiz_cell_layout_margin,
                    R.drawable.qk_challenge_list_ad_cell_background,
                    resources.getString(R.string.qk_challenge_list_ad_cell_text_string))
        } else null
    }

    override fun getListKey() = "quiz_categories"

    override fun getCategoryId() = quizCategory.id

    override fun isTitleVisible() = true

    override fun getStyle() = quizCategory.qkStyle

    override fun loadStudyObject() {
        quizCategory = CategoryIntents.getCategory(intent)
    }

    override fun isStudySubjectMissing() = !AppConfigHolder.studyApp.hasStudySubject

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a study subject, the title is the app name instead of the category name.
        title = if (isStudySubjectMissing()) getString(R.string.qk_app_name) else quizCategory.name
    }

    // ============================================================
    // Menu
    // ============================================================

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The certificate menu replaces the default settings menu only when the certificate is on
        // the navigation bar and the category has one.
        if (!CertificateNavigationFeature.isCertificateButtonOnNavigationBarEnabled(this)) {
            return super.onCreateOptionsMenu(menu)
        }

        if (quizCategory.awardCertifiacate == null) {
            return super.onCreateOptionsMenu(menu)
        }

        menuInflater.inflate(R.menu.qk_challenge_list_quiz_category_award_certificate_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            // Opens the certificate if the category has one. Every item then still goes to super,
            // so the settings item keeps working.
            R.id.qk_menu_award_certificate -> {
                quizCategory.awardCertifiacate?.let {
                    AwardCertificateLauncher.launch(this, it, false, true, false, clickLocker)
                }
            }

            else -> Unit
        }

        return super.onOptionsItemSelected(item)
    }

    override fun getLayoutResId(): Int {
        return R.layout.qk_list
    }
}
