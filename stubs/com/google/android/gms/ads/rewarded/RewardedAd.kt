// Stand-in for Google Mobile Ads (see ../MobileAds.kt): a rewarded ad shown as a placeholder
// dialog; closing the placeholder counts as watching it to the end, so the reward is earned.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.StandInAd

class RewardedAd private constructor(val adUnitId: String) {
    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: RewardedAdLoadCallback) {
            // Context and adRequest go unused, unlike the SDK.
            StandInAd.load(adUnitId, { loadCallback.onAdLoaded(RewardedAd(adUnitId)) }, { loadCallback.onAdFailedToLoad(it) })
        }
    }

    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
        StandInAd.show(activity, "Rewarded $adUnitId", fullScreenContentCallback) {
            listener.onUserEarnedReward(RewardItem())
        }
    }
}
