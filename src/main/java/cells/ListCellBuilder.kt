package cells

import config.AppConfigHolder
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.study.ClickLocker

/**
 * Builds the challenge-ad cell of a quiz list: a native ad in the style's menu layout at the top,
 * in its category house-ad layout at the bottom.
 */
object ListCellBuilder {

    fun build(quizCategory: QuizCategory, adSpot: AdSpot, isTop: Boolean, clickLocker: ClickLocker): CellViewModel {
        // The top slot uses the style's menu native-ad layout; every other position uses the
        // category house-ad layout.
        val layoutResId = if (isTop) AppConfigHolder.style.drillMenuCellNativeAdLayoutResID()
        else AppConfigHolder.style.drillHouseAdQuizCategoryLayoutResID()
        return AdItemViewModel(null, quizCategory, adSpot, layoutResId, quizCategory.qkStyle)
    }
}
