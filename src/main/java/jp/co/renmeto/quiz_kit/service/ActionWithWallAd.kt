/*
 * Counts each run of an action in the default preferences, per name, and on every interval-th run
 * shows the spot's wall ad first, running the action once the ad closes or fails. An Executor
 * holds at most one loaded ad service, which loadAdIfMet prepares ahead of execute; the count is
 * shared by executors with the same name.
 */
package jp.co.renmeto.quiz_kit.service

import android.app.Activity
import androidx.preference.PreferenceManager
import jp.co.renmeto.app_kit.ad.AdListener
import jp.co.renmeto.app_kit.ad.AdService
import jp.co.renmeto.app_kit.ad.AdSpot

/**
 * ウォール広告を挟んで実行するアクション (結果画面の「次へ」「リトライ」)。
 * interval 回に一回、アクションの前にウォール広告を出し、閉じられてからアクションを実行する。
 *
 * @param spot ウォール広告のスポット
 * @param interval 何回に一回出すか
 * @param name 回数を数える名前 (アクションごと)
 */
class ActionWithWallAd(val spot: AdSpot, private val interval: Int = 1, private val name: String = spot.spotID) {

    fun createExecutor(): Executor = Executor()

    inner class Executor {
        private var adService: AdService? = null

        private val countKey get() = "ActionWithWallAd#count_$name"

        private fun count(activity: Activity): Int =
            PreferenceManager.getDefaultSharedPreferences(activity).getInt(countKey, 0)

        /**
         * 次のアクションで広告を出す番なら、広告を読み込んでおく。
         */
        fun loadAdIfMet(activity: Activity) {
            if (!spot.adEnabled) return
            // Checks the run that execute will count next, and coerceAtLeast(1) treats an interval
            // of 0 or less as 1. E.g. interval 3 with 2 stored gives 3 % 3 = 0, so the ad loads.
            if ((count(activity) + 1) % interval.coerceAtLeast(1) != 0) return
            if (adService?.isReady() == true) return
            adService = spot.createAdService(activity).also { it.load(activity) }
        }

        /** 広告が出せる状態か */
        fun hasAd(): Boolean = adService?.isReady() == true

        /**
         * アクションを実行する。出す番で広告が読み込み済みなら、広告を出して閉じた後に実行する。
         */
        fun execute(activity: Activity, action: () -> Unit) {
            val count = count(activity) + 1
            // The count is saved before the check, so runs without an ad still advance it.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt(countKey, count).apply()
            val service = adService
            if (service == null || !service.isReady() || count % interval.coerceAtLeast(1) != 0) {
                action()
                return
            }
            // Dropped before show so the same ad is not shown twice; a later turn loads a new one.
            adService = null
            service.adListener = object : AdListener {
                override fun onAdClosed() = action()
                override fun onAdFailedToLoad(errorCode: Int, description: String) = action()
            }
            service.show()
        }
    }
}
