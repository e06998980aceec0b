/*
 * Hosts GeneralSettingsFragment directly in the content area, without a layout file, and is
 * started through the shared Launcher in the companion.
 */
package jp.co.renmeto.quiz_kit.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import jp.co.renmeto.quiz_kit.setting.GeneralSettingsFragment

/**
 * The settings screen: hosts the general settings fragment (sound settings, resets).
 */
class SettingsActivity : AppCompatActivity() {
    companion object {
        val launcher = Launcher()
    }

    class Launcher {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SettingsActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the existing fragment. Adding it only on a
        // fresh start avoids stacking a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, GeneralSettingsFragment()).commit()
        }
    }
}
