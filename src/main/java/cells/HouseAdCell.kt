package cells

import android.app.Activity
import jp.co.renmeto.quiz_kit.ad.AdaptiveListBannerView
import jp.co.renmeto.quiz_kit.study.ClickLocker

/**
 * The list banner below the study objects.
 */
class HouseAdCell(activity: Activity, bannerView: AdaptiveListBannerView, clickLocker: ClickLocker) :
    AdBannerCell(activity, bannerView, clickLocker)
