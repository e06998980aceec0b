/*
 * Keeps a single registry of ad networks, keyed by name, and of ad spots, keyed by the activity
 * class they belong to, and passes activity lifecycle events on to them. On create, start and
 * resume, enabled networks get the activity-level call first and the spot-level calls come after;
 * on pause, stop and destroy the order is reversed. A spot gets calls only while its network is
 * enabled. Spots are matched with isInstance, so a spot registered for a superclass also receives
 * events for its subclasses.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.content.Context
import app.util.DebugLog

/**
 * 広告管理クラス
 */
object Ad {
    /** 広告の有効フラグ */
    var enabled = false
    /** アクティビティと広告スポットのマップ */
    private val adSpots = HashMap<Class<out Activity>, ArrayList<AdSpot>>()
    /** 広告ネットワークのマップ */
    private val adNetworksMap = HashMap<String, AdNetwork>()

    /**
     * ログ出力
     */
    private fun catDebug( status: String, activity: Activity, spot: AdSpot ) {
        // Logs the activity's simple class name, the status and the spot.
        DebugLog.log("%s#%s for %s", activity.javaClass.simpleName, status, spot.toString())
    }

    /**
     * AdActivityのonCreateで呼び出される。
     */
    fun activityOnCreate( activity: Activity ) {
        // 広告ネットワークの処理
        for (service in adNetworksMap.values) {
            // Disabled networks get no activity-level calls.
            if (service.enabled) {
                service.activityOnCreate(activity)
            }
        }

        // 広告スポット側の処理
        for (clazz in adSpots.keys) {
            // One activity can match several keys, such as its own class and a superclass, and
            // spots under each key are handled.
            if (!clazz.isInstance(activity)) { continue }
            val spots = adSpots[clazz] ?: continue

            for (spot in spots) {
                // Skips spots whose network is disabled, even when the activity matches.
                if (!spot.adNetwork.enabled) continue

                spot.adNetwork.activityOnCreate(activity, spot)
            }
        }
    }

    /**
     * AdActivityのonDestroyで呼び出される。
     */
    fun activityOnDestroy( activity: Activity ) {
        // 広告スポット側の処理
        for (clazz in adSpots.keys) {
            // Spots are torn down before their networks, the reverse of activityOnCreate.
            if (!clazz.isInstance(activity)) { continue }
            val spots = adSpots[clazz] ?: continue

            for (spot in spots) {
                if (!spot.adNetwork.enabled) continue

                spot.adNetwork.activityOnDestroy(activity, spot)
            }
        }
        // 広告ネットワークの処理
        for (service in adNetworksMap.values) {
            if (service.enabled) {
                service.activityOnDestroy(activity)
            }
        }
    }

    /**
     * AdActivityのonPauseで呼び出される。
     */
    fun activityOnPause( activity: Activity ) {
        // 広告スポット側の処理
        for (clazz in adSpots.keys) {
            // Spots pause before the networks, mirroring activityOnResume.
            if (!clazz.isInstance(activity)) { continue }
            val spots = adSpots[clazz] ?: continue

            for (spot in spots) {
                if (!spot.adNetwork.enabled) continue

                spot.adNetwork.activityOnPause(activity, spot)
            }
        }
        // 広告ネットワークの処理
        for (service in adNetworksMap.values) {
            if (service.enabled) {
                service.activityOnPause(activity)
            }
        }
    }

    /**
     * AdActivityのonResumeで呼び出される。
     */
    fun activityOnResume( activity: Activity ) {
        // 広告ネットワークの処理
        for (service in adNetworksMap.values) {
            if (service.enabled) {
                service.activityOnResume(activity)
            }
        }

        // 広告スポット側の処理
        for (clazz in adSpots.keys) {
            if (!clazz.isInstance(activity)) { continue }
            val spots = adSpots[clazz] ?: continue

            for (spot in spots) {
                if (!spot.adNetwork.enabled) continue

                spot.adNetwork.activityOnResume(activity, spot)
            }
        }
    }

    /**
     * AdActivityのonStartで呼び出される。
     */
    fun activityOnStart( activity: Activity ) {
        // 広告ネットワークの処理
        for (service in adNetworksMap.values) {
            if (service.enabled) {
                service.activityOnStart(activity)
            }
        }

        // 広告スポット側の処理
        for (clazz in adSpots.keys) {
            if (!clazz.isInstance(activity)) { continue }
            val spots = adSpots[clazz] ?: continue

            for (spot in spots) {
                if (!spot.adNetwork.enabled) continue

                spot.adNetwork.activityOnStart(activity, spot)
            }
        }
    }

    /**
     * AdActivityのonStopで呼び出される。
     */
    fun activityOnStop( activity: Activity ) {
        // 広告スポット側の処理
        for (clazz in adSpots.keys) {
            // Spots stop before the networks, mirroring activityOnStart.
            if (!clazz.isInstance(activity)) { continue }
            val spots = adSpots[clazz] ?: continue

            for (spot in spots) {
                if (!spot.adNetwork.enabled) continue

                spot.adNetwork.activityOnStop(activity, spot)
            }
        }
        // 広告ネットワークの処理
        for (service in adNetworksMap.values) {
            if (service.enabled) {
                service.activityOnStop(activity)
            }
        }
    }

    /**
     * 広告スポットが作られた時のイベントを各ネットワークに発火する。
     *
     * @param context コンテキスト
     */
    fun adSpotCreated( context: Context ) {
        for (serv in adNetworksMap.values) {
            // Unlike the lifecycle methods, this notifies every registered network, enabled or
            // not.
            serv.onAdSpotCreated(context)
        }
    }

    /**
     * 登録されているネットワークの一覧を返却する。
     */
    fun getAdNetworks(): Collection<AdNetwork> {
        // HashMap.values is a live view, so networks registered later appear in it too.
        return adNetworksMap.values
    }

    /**
     * 広告ネットワークを取得する。
     *
     * @param key ネットワークのキー
     */
    fun getAdNetwork( key: String ): AdNetwork? {
        // Returns null for a name that was never registered.
        return adNetworksMap[key]
    }

    /**
     * ネットワークを登録する。
     *
     * @param adNetwork ネットワーク
     */
    fun registerNetwork( adNetwork: AdNetwork ) {
        // 指定ネットワークを登録する
        adNetworksMap[adNetwork.name] = adNetwork
        // Registering a second network under the same name replaces the first.
        DebugLog.log("adNetwork %s registed", adNetwork.name)
    }

    /**
     * 広告スポットを登録する
     *
     * @param targetActivityClass 広告表示を行うActivity
     * @param adSpotInfoString    広告情報
     * @param adType              広告タイプ
     */
    @Throws(AdSpot.InvalidAdSpotException::class)
    fun registerAdSpot(
        targetActivityClass: Class<out Activity>,
        adSpotInfoString: String, adType: AdType): AdSpot {
        // If parsing throws, nothing has been stored yet, so the registry stays unchanged.
        val spot = AdSpot.createWithString(targetActivityClass, adSpotInfoString, adType)

        // Activityクラスをキーにして管理する
        if (adSpots.containsKey(targetActivityClass)) {
            // Spots are appended in registration order. Registering the same string twice adds a
            // second spot.
            adSpots[targetActivityClass]?.add(spot)
        } else {
            val list = ArrayList<AdSpot>()
            list.add(spot)
            adSpots[targetActivityClass] = list
        }

        return spot
    }
}
