/*
 * Wraps one ADG view, set up with the spot's environmental id and a frame size matched from the
 * spot size. It forwards receive, failure and click to the base notify methods. load and resume
 * start the ADG view, while pause and destroy stop it, so a resumed view requests ads again.
 */
package jp.co.renmeto.app_kit.ad.view

import android.annotation.SuppressLint
import android.app.Activity
import com.socdm.d.adgeneration.ADG
import com.socdm.d.adgeneration.ADGConsts
import com.socdm.d.adgeneration.ADGListener
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AppKitAdSize

/**
 * AdGeneration のバナー広告
 */
@SuppressLint("ViewConstructor")
class AdGenerationAdView(activity: Activity, adSpot: AdSpot) : AdView(activity, adSpot) {
    private val adg = ADG(activity).apply {
        locationId = adSpot.environmentalSpotID
        adFrameSize = when (adSpot.adInfo.size) {
            AppKitAdSize.MEDIUM_RECTANGLE -> ADG.AdFrameSize.RECT
            AppKitAdSize.LEADERBOARD -> ADG.AdFrameSize.LARGE
            AppKitAdSize.BANNER -> ADG.AdFrameSize.SP
        }
        adListener = object : ADGListener() {
            override fun onReceiveAd() = notifyOnAdLoaded()
            // The error enum's ordinal becomes the numeric code, and its name becomes the
            // description.
            override fun onFailedToReceiveAd(code: ADGConsts.ADGErrorCode) = notifyOnAdFailedToLoad(code.ordinal, code.name)
            override fun onClickAd() = notifyOnAdClicked()
        }
    }

    init {
        addAdView(adg)
    }

    override fun load(activity: Activity) {
        adg.start()
    }

    override fun onDestroy(activity: Activity) {
        adg.stop()
    }

    override fun onPause(activity: Activity) {
        adg.stop()
    }

    override fun onResume(activity: Activity) {
        adg.start()
    }
}
