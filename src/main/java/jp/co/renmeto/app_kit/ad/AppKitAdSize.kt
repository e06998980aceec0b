/*
 * AdSpot.createWithString matches its second field against these names exactly, for example
 * MEDIUM_RECTANGLE.
 */
package jp.co.renmeto.app_kit.ad

/**
 * 広告枠のサイズ (dp)
 */
enum class AppKitAdSize(val width: Int, val height: Int) {
    BANNER(320, 50),
    LEADERBOARD(728, 90),
    MEDIUM_RECTANGLE(300, 250)
}
