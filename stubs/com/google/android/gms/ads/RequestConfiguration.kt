// Stand-in for Google Mobile Ads (see MobileAds.kt): the global request settings, kept as given.
package com.google.android.gms.ads

/**
 * Keeps only three settings; the real class also has an under-age-of-consent tag and no public
 * constructor.
 */
class RequestConfiguration(
    val testDeviceIds: List<String>,
    val maxAdContentRating: String,
    val tagForChildDirectedTreatment: Int
) {
    companion object {
        const val MAX_AD_CONTENT_RATING_G = "G"
        const val MAX_AD_CONTENT_RATING_TEEN = "T"
        const val TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1
    }

    fun toBuilder(): Builder = Builder(testDeviceIds, maxAdContentRating, tagForChildDirectedTreatment)

    class Builder(
        private var testDeviceIds: List<String> = emptyList(),
        private var maxAdContentRating: String = "",
        private var tagForChildDirectedTreatment: Int = -1
    ) {
        fun setTestDeviceIds(ids: List<String>): Builder = apply { testDeviceIds = ids }
        fun setMaxAdContentRating(rating: String): Builder = apply { maxAdContentRating = rating }
        fun setTagForChildDirectedTreatment(tag: Int): Builder = apply { tagForChildDirectedTreatment = tag }
        fun build(): RequestConfiguration = RequestConfiguration(testDeviceIds, maxAdContentRating, tagForChildDirectedTreatment)
    }
}
