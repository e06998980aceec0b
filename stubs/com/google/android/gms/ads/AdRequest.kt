// Stand-in for Google Mobile Ads (see MobileAds.kt): an ad request and its error codes.
package com.google.android.gms.ads

class AdRequest private constructor() {
    companion object {
        const val ERROR_CODE_INTERNAL_ERROR = 0
        const val ERROR_CODE_INVALID_REQUEST = 1
        const val ERROR_CODE_NETWORK_ERROR = 2
        const val ERROR_CODE_NO_FILL = 3
    }

    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
