// Stand-in for the Google Play services advertising ID client, which can't be had here: the ID is
// a random UUID made once per install and kept in the app's preferences.
package com.google.android.gms.ads.identifier

import android.content.Context
import java.util.UUID

object AdvertisingIdClient {
    class Info(val id: String?)

    @JvmStatic
    fun getAdvertisingIdInfo(context: Context): Info {
        /**
         * No main-thread check, unlike Play services.
         */
        val prefs = context.getSharedPreferences("stand_in_advertising_id", Context.MODE_PRIVATE)
        val id = prefs.getString("id", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("id", it).apply()
        }
        return Info(id)
    }
}
