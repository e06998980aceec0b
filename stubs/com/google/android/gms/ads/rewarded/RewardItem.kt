// Stand-in for Google Mobile Ads (see ../MobileAds.kt): the reward a rewarded ad grants.
package com.google.android.gms.ads.rewarded

/**
 * The SDK's RewardItem also has an amount and type.
 */
class RewardItem
