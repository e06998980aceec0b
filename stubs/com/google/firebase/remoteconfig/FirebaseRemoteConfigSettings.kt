// Stand-in for Firebase Remote Config's settings (can't be had here): the minimum fetch interval.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        private var minimumFetchIntervalInSeconds: Long = 12 * 60 * 60L

        fun setMinimumFetchIntervalInSeconds(duration: Long): Builder = apply { minimumFetchIntervalInSeconds = duration }

        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
