package jp.co.renmeto.app_kit.ad

/**
 * 広告枠の設定情報
 *
 * @param size 広告サイズ
 * @param isAdaptive 親の幅に合わせるか
 */
class AdInfo(val size: AppKitAdSize, val isAdaptive: Boolean)
