package cells

import android.app.Activity
import jp.co.renmeto.quiz_kit.ad.AdaptiveListBannerView
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.study.ClickLocker

/**
 * The banner at the top of a quiz list (more-apps or list banner).
 */
class PromoBannerViewModel(
    activity: Activity,
    val quizCategory: QuizCategory,
    bannerView: AdaptiveListBannerView,
    clickLocker: ClickLocker
) : AdBannerCell(activity, bannerView, clickLocker)
