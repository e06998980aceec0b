/*
 * Passed to createSpot and testSpotIDWith together with the size.
 */
package jp.co.renmeto.app_kit.ad

/**
 * 広告タイプ
 */
enum class AdType {
    APP_OPEN,
    BANNER,
    INTERSTITIAL,
    WALL,
    MOVIE_REWARD,
    NATIVE
}
