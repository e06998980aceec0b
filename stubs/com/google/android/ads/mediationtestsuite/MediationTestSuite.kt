// Stand-in for the Google Mobile Ads mediation test suite, which can't be had here: instead of
// testing mediation adapters it shows a dialog saying none are present in this build.
package com.google.android.ads.mediationtestsuite

import android.app.AlertDialog
import android.content.Context

object MediationTestSuite {
    @JvmStatic
    fun launch(context: Context) {
        AlertDialog.Builder(context)
            .setTitle("Mediation Test Suite")
            .setMessage("No mediation adapters in this build (stand-in).")
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
