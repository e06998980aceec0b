/*
 * Lists the survival high-score rankings of one quiz category and lets the user share the first
 * ranking. prepare reads the category from the launching intent and picks its first ranking.
 * createViewModels then builds one cell per ranking, while the options menu and the share action
 * both use that first ranking.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import config.AppConfigHolder
import intents.CategoryIntents
import jp.co.renmeto.app_kit.ShareType
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalRanking
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.study.GridQKViewModelListActivity
import jp.co.renmeto.quiz_kit.style.QKStyle
import launcher.ActivityLauncher
import cells.CellViewModel
import cells.SurvivalRankingViewModel

class SurvivalRankingActivity : GridQKViewModelListActivity() {

    override fun getPageName(): String {
        return "survival_rankings"
    }

    override fun getPageParam(): String? {
        // The category id is reported as the page parameter alongside the fixed page name.
        return quizCategory.id
    }

    override fun shouldShowFooterAd(): Boolean {
        return true
    }

    override fun getStyle(): QKStyle? =
        quizCategory.qkStyle

    lateinit var quizCategory: QuizCategory
    lateinit var ranking: SurvivalRanking

    override fun prepare() {
        quizCategory = CategoryIntents.getQuizCategory(intent)
        // Only the first ranking drives the share menu; an empty rankings list would throw
        // IndexOutOfBoundsException here.
        ranking = quizCategory.params.survival.rankings[0]
    }

    override fun getLayoutResId(): Int {
        return R.layout.qk_survival_ranking
    }

    override fun shouldShowListBanner(): Boolean {
        return false
    }

    override fun createViewModels(): List<CellViewModel> {
        val result: MutableList<CellViewModel> = ArrayList()

        for (survivalRanking in quizCategory.params.survival.rankings) {
            // Every cell shares the activity's clickLocker and the category's style.
            result.add(SurvivalRankingViewModel(survivalRanking, clickLocker, quizCategory.qkStyle))
        }

        return result
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // quizCategory is lateinit, so prepare must have run by now; reading it earlier throws
        // UninitializedPropertyAccessException.
        title = this.quizCategory.name
        findViewById<TextView>(R.id.tv_list_title).setText(R.string.qk_high_score)
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The share menu is inflated only for a valid first ranking, while true is returned either
        // way.
        if (ranking.isValid) {
            menuInflater.inflate(R.menu.qk_survival_ranking, menu)
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.qk_menu_share_ranking -> {
                val appName: String
                // With study subjects, the shared name joins the subject and category names with
                // no separator; otherwise the game-mode string is used.
                if (AppConfigHolder.hasStudySubject) {
                    appName = this.quizCategory.subject.name + this.quizCategory.name

                } else {
                    appName = getString(R.string.qk_game_mode)
                }

                // The formatted message takes the name, the ranking's point string and name, and
                // the app name, then passes through getShareAppMessage.
                val message = AppConfigHolder.getShareAppMessage(this, getString(R.string.qk_challenge_survival_share_message,
                        appName, ranking.pointString, ranking.name, getString(R.string.qk_app_name)))

                ActivityLauncher.share(this, ShareType.Others, getString(R.string.qk_challenge_survival_share_title), message, null)
                return true
            }
        }

        // Items other than share go to the superclass handler.
        return super.onOptionsItemSelected(item)
    }
}
