// Stand-in for Firebase core (com.google.firebase.FirebaseApp), which can't be had here: it keeps
// the application context the other Firebase stand-ins read.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {
    companion object {
        private var default: FirebaseApp? = null

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp =
            FirebaseApp(context.applicationContext ?: context).also { default = it }

        @JvmStatic
        fun getInstance(): FirebaseApp =
            default ?: throw IllegalStateException("Default FirebaseApp is not initialized. Call FirebaseApp.initializeApp(Context) first.")
    }
}
