/*
 * Inflates the given layout, or uses a lone TextView when the id is 0, and requests one AdMob
 * native ad per load. The ad's headline and body go into the first two TextViews found depth-first
 * in that content. Each new ad destroys the previous one, and onDestroy destroys the current one.
 */
package jp.co.renmeto.app_kit.ad.view

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import jp.co.renmeto.app_kit.ad.AdMobAdNetwork
import jp.co.renmeto.app_kit.ad.AdSpot

/**
 * AdMob のネイティブ広告。layoutResId のレイアウトの先頭の TextView に見出し、次の TextView に本文を入れる。
 */
@SuppressLint("ViewConstructor")
class AdMobAdNativeAdView(activity: Activity, adSpot: AdSpot, layoutResId: Int) : NativeAdView(activity, adSpot, layoutResId) {
    private var nativeAd: NativeAd? = null

    /**
     * With a layout id of 0 the content is a single TextView, so only the headline is shown.
     */
    private val content: View = if (layoutResId != 0) {
        LayoutInflater.from(activity).inflate(layoutResId, this, false)
    } else {
        TextView(activity)
    }

    init {
        addAdView(content)
    }

    /**
     * Walks the children in index order, depth-first. For a title TextView followed by a
     * LinearLayout holding two TextViews, the title gets the headline and the first inner TextView
     * gets the body.
     */
    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    override fun load(activity: Activity) {
        AdLoader.Builder(activity, adSpot.environmentalSpotID)
            .forNativeAd { ad ->
                nativeAd?.destroy()
                nativeAd = ad
                val texts = textViews(content)
                texts.getOrNull(0)?.text = ad.headline
                texts.getOrNull(1)?.text = ad.body
            }
            .withAdListener(object : AdListener() {
                override fun onAdLoaded() = notifyOnAdLoaded()
                override fun onAdFailedToLoad(loadAdError: LoadAdError) =
                    notifyOnAdFailedToLoad(loadAdError.code, AdMobAdNetwork.getErrorReason(loadAdError.code))
                override fun onAdClicked() = notifyOnAdClicked()
            })
            .build()
            .loadAd(AdMobAdNetwork.buildRequest())
    }

    override fun onDestroy(activity: Activity) {
        nativeAd?.destroy()
        nativeAd = null
    }
}
