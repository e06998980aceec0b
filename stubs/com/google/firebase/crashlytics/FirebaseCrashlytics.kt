// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics), which can't be had here:
// it keeps the log messages in `logs` instead of sending them with crash reports.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    val logs = mutableListOf<String>()

    fun log(message: String) {
        logs.add(message)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
