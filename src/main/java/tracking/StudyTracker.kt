/*
 * Keeps three values in private preferences: the last day number seen, the total count of days and
 * the current streak. track updates them at most once per local day.
 */
package tracking

import android.app.Activity
import android.content.Context
import androidx.core.content.edit
import java.util.Calendar

/**
 * Counts the days the app's top screen was opened on, and the days in a row up to today.
 */
object StudyTracker {
    private const val PREF_NAME = "StudyTracker"
    private const val KEY_LAST_DAY = "StudyTracker.LastDay"
    private const val KEY_DAYS = "StudyTracker.Days"
    private const val KEY_STREAK = "StudyTracker.Streak"

    fun track(activity: Activity) {
        val pref = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val today = dayNumber(Calendar.getInstance())
        val lastDay = pref.getLong(KEY_LAST_DAY, -1L)
        // A second call on the same day changes nothing, so each day is counted only once.
        if (lastDay == today) {
            return
        }
        pref.edit {
            putLong(KEY_LAST_DAY, today)
            putInt(KEY_DAYS, pref.getInt(KEY_DAYS, 0) + 1)
            // The streak grows only when the last day was yesterday: lastDay 100 and today 101
            // give streak + 1. A gap, or a first run with -1, resets it to 1.
            putInt(KEY_STREAK, if (lastDay == today - 1) pref.getInt(KEY_STREAK, 0) + 1 else 1)
        }
    }

    /**
     * UTC milliseconds are shifted by the zone and DST offsets before dividing, so the day number
     * changes at local midnight.
     */
    private fun dayNumber(calendar: Calendar): Long =
        (calendar.timeInMillis + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / (24L * 60 * 60 * 1000)
}
