/*
 * Subclasses get ad handling by passing every lifecycle event to Ad. On create, start and resume
 * the platform callback runs first; on pause, stop and destroy the ad handling runs before the
 * platform callback.
 */
package jp.co.renmeto.app_kit.ad

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * 広告表示に対応したアクティビティ。
 */
open class AdActivity : AppCompatActivity() {

    /**
     * 作られた
     *
     * @param savedInstanceState 保存したインスタンス情報
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Ad.activityOnCreate(this)
    }

    /**
     * 壊された
     */
    override fun onDestroy() {
        Ad.activityOnDestroy(this)
        super.onDestroy()
    }

    /**
     * 裏にいってる
     */
    override fun onPause() {
        Ad.activityOnPause(this)
        super.onPause()
    }

    /**
     * 表にきた
     */
    override fun onResume() {
        super.onResume()
        Ad.activityOnResume(this)
    }

    /**
     * 見える
     */
    override fun onStart() {
        super.onStart()
        Ad.activityOnStart(this)
    }

    /**
     * 見えない
     */
    override fun onStop() {
        Ad.activityOnStop(this)
        super.onStop()
    }
}
