/*
 * Shows house ads as one image button sized to the spot, and a tap opens the shown creative's
 * promotion. updateHouseAd picks a creative that fits the spot size and shows its image. For spots
 * whose ID contains "refresh", it then schedules itself on the main looper a minute later. stop
 * removes that pending run, so load and onResume call it before updating to keep one cycle queued,
 * and onPause calls it to halt refreshing.
 */
package jp.co.renmeto.app_kit.ad.view

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import app.util.AppUtils
import app.util.LayoutDimens
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AppKitAdSize
import jp.co.renmeto.app_kit.ad.HouseAdAdNetwork
import jp.co.renmeto.quiz_kit.ad.HouseAdCreative

@SuppressLint("ViewConstructor")
class HouseAdAdView(activity: Activity, adSpot: AdSpot) : AdView(activity, adSpot) {
    /**
     * Refresh interval in milliseconds: one minute.
     */
    private val refreshRate = DateUtils.MINUTE_IN_MILLIS
    /**
     * Spot IDs containing "refresh" get the handler and runnable below; for any other spot both
     * stay null and nothing is rescheduled.
     */
    private val needsRefesh = adSpot.spotID.contains("refresh")

    private val houseAdRefesherHandler = if(needsRefesh) {
        Handler(Looper.getMainLooper())
    } else {
        null
    }
    private val houseAdRefresher = if(needsRefesh) {
        Runnable {
            updateHouseAd()
        }
    } else {
        null
    }
    private val adButton =
        ImageButton(activity).apply {
            setBackgroundColor(Color.BLACK)
            // Reports the click first, then promotes the creative now on display; before any
            // creative is set, only the click is reported.
            setOnClickListener {
                notifyOnAdClicked()
                currentHouseAdCreative?.promote(this@HouseAdAdView.context)
            }
            setPadding(0,0,0,0)
            scaleType = ImageView.ScaleType.FIT_CENTER
        }

    private var currentHouseAdCreative : HouseAdCreative? = null
    /**
     * 広告サイズに合うハウス広告のクリエイティブをランダムに選ぶ
     */
    private fun nextHouseAdCreative(houseAdAdNetwork: HouseAdAdNetwork) : HouseAdCreative? {
        val spotSize = adSpot.adInfo.size
        // Medium rectangles draw from mediumRectangleCreatives and leaderboards from
        // largeBannerCreatives; any other size yields null, so updateHouseAd changes nothing. Each
        // pick is random, first a house ad and then one of its creatives, and random throws on an
        // empty list.
        return when {
            spotSize == AppKitAdSize.MEDIUM_RECTANGLE -> run {
                val houseAds = houseAdAdNetwork.houseAds
                return@run houseAds
                    .random(AppUtils.getRandom())
                    .mediumRectangleCreatives
                    .random(AppUtils.getRandom())
            }
            adSpot.adInfo.size == AppKitAdSize.LEADERBOARD -> run {
                val houseAds = houseAdAdNetwork.houseAds
                return@run houseAds
                    .random(AppUtils.getRandom())
                    .largeBannerCreatives
                    .random(AppUtils.getRandom())
            }
            else -> null
        }
    }
    private fun stop(){
        if (houseAdRefresher != null && houseAdRefesherHandler != null ){
            houseAdRefesherHandler.removeCallbacks(houseAdRefresher)
        }
    }
    private fun updateHouseAd(){
        // Returning early here skips the postDelayed below, so a network that is not a house-ad
        // network, or a size with no creative, also ends any refresh cycle.
        val adNetwork =  adSpot.adNetwork as? HouseAdAdNetwork ?: return
        val houseAd = nextHouseAdCreative(adNetwork) ?: return
        val resID = houseAd.resID
        // A creative whose resource ID is 0 has its id shown in a long toast.
        if(resID == 0) {
            Toast.makeText(adButton.context, houseAd.id, Toast.LENGTH_LONG).show()
        }
        adButton.setImageResource(resID)
        currentHouseAdCreative = houseAd
        // Posting at the end makes each run queue the next one, one minute apart.
        if(houseAdRefresher != null && houseAdRefesherHandler != null) {
            houseAdRefesherHandler.postDelayed(houseAdRefresher,refreshRate)
        }
    }

    override fun load(activity: Activity) {
        stop()
        updateHouseAd()
        // Reported even when updateHouseAd found no creative.
        notifyOnAdLoaded()
    }

    override fun onPause(activity: Activity) {
        super.onPause(activity)
        stop()
    }

    override fun onResume(activity: Activity) {
        super.onResume(activity)
        // Restarts the cycle that onPause stopped (clearing a pending one, as load does), and picks a
        // new creative right away.
        stop()
        updateHouseAd()
    }

    init {
        val params = RelativeLayout.LayoutParams(
            if (adSpot.adInfo.isAdaptive) {
                ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                // Fixed spots get the size converted by LayoutDimens.dpToPx; adaptive spots fill
                // the parent both ways.
                LayoutDimens.run {
                    dpToPx(adSpot.adInfo.size.width)
                }
            },
            if (adSpot.adInfo.isAdaptive) {
                ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                LayoutDimens.run {
                    dpToPx(adSpot.adInfo.size.height)
                }

            }
        )
        // Only fixed-size spots are centered; adaptive ones already fill the parent.
        if(!adSpot.adInfo.isAdaptive) {
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
        }
        addView(adButton,params)
    }
}
