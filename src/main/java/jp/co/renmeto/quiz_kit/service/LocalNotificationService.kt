package jp.co.renmeto.quiz_kit.service

import android.content.Context
import jp.co.renmeto.quiz_kit.QuizApplication

/**
 * Local notifications, named by R.string.qk_local_notificatoin_sevice_class_name (blank = none).
 */
interface LocalNotificationService {
    fun init(application: QuizApplication, context: Context)
}
