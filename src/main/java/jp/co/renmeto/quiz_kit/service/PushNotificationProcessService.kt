package jp.co.renmeto.quiz_kit.service

import android.app.Activity

/**
 * Handles a pending push notification when the top screen opens.
 */
interface PushNotificationProcessService {
    fun execute(activity: Activity)
}
