// Stand-in for the AdGeneration SDK (see ADG.kt): ad events.
package com.socdm.d.adgeneration

abstract class ADGListener {
    abstract fun onReceiveAd()
    open fun onFailedToReceiveAd(code: ADGConsts.ADGErrorCode) {}
    open fun onClickAd() {}
}
