// Stand-in for the AdGeneration SDK (com.socdm.d.adgeneration), which can't be had here: no ad
// server is reached. start() answers on the main looper with a plain placeholder that says it is
// an ad (or a failure when no locationId is set).
package com.socdm.d.adgeneration

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class ADG(context: Context) : FrameLayout(context) {
    enum class AdFrameSize(val width: Int, val height: Int) {
        SP(320, 50),
        LARGE(320, 100),
        RECT(300, 250)
    }

    var locationId: String = ""
    var adFrameSize: AdFrameSize = AdFrameSize.SP
    var adListener: ADGListener? = null
    private var isRunning: Boolean = false

    private val handler = Handler(Looper.getMainLooper())

    fun start() {
        isRunning = true
        handler.post {
            if (!isRunning) return@post
            if (locationId.isEmpty()) {
                adListener?.onFailedToReceiveAd(ADGConsts.ADGErrorCode.NO_AD)
                return@post
            }
            removeAllViews()
            val density = resources.displayMetrics.density
            addView(TextView(context).apply {
                text = "広告 (Ad) AdGeneration $locationId"
                gravity = Gravity.CENTER
                setBackgroundColor(Color.LTGRAY)
                setTextColor(Color.BLACK)
                setOnClickListener { adListener?.onClickAd() }
            }, LayoutParams((adFrameSize.width * density).toInt(), (adFrameSize.height * density).toInt(), Gravity.CENTER))
            adListener?.onReceiveAd()
        }
    }

    fun stop() {
        isRunning = false
    }
}
