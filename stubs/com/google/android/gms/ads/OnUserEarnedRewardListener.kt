// Stand-in for Google Mobile Ads (see MobileAds.kt): told when the user earns a reward.
package com.google.android.gms.ads

import com.google.android.gms.ads.rewarded.RewardItem

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: RewardItem)
}
