package cells

import android.app.Activity
import jp.co.renmeto.quiz_kit.ad.AdaptiveListBannerView
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.study.ClickLocker

/**
 * The list banner at the bottom of a quiz list.
 */
class AdBannerViewModel(
    activity: Activity,
    val quizCategory: QuizCategory,
    bannerView: AdaptiveListBannerView,
    clickLocker: ClickLocker
) : AdBannerCell(activity, bannerView, clickLocker)
