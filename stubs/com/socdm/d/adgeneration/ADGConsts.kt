// Stand-in for the AdGeneration SDK (see ADG.kt): error codes.
package com.socdm.d.adgeneration

object ADGConsts {
    enum class ADGErrorCode {
        NO_AD
    }
}
