/*
 * Runs the launch sequence. It shows the splash layout, lets the external collaborator and
 * StudyCastFeature handle the launch intent, and then, in a lifecycle-bound coroutine, fetches the
 * remote config when idService asks for it. Only after that does it open the app type's study
 * screen and finish.
 */
package jp.co.renmeto.quiz_kit.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.feature.StudyCastFeature
import kotlinx.coroutines.launch

/**
 * The launcher: hands a StudyCast link on, fetches the remote config, then opens the app type's
 * first study screen and leaves.
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qk_splash)
        setTitle(R.string.qk_app_name)

        val app = QuizApplication.instance
        app.externalCollaborator.onCreateAtSplash(applicationContext, this)
        StudyCastFeature.handleStudyCastIntent(intent)

        // lifecycleScope cancels this coroutine when the activity is destroyed. startStudy runs
        // only after the fetch call has returned.
        lifecycleScope.launch {
            if (app.idService.isCallFetchRemote()) {
                app.idService.fetchRemote(applicationContext)
            }
            startStudy()
        }
    }

    private fun startStudy() {
        startActivity(Intent(this, AppConfigHolder.appType.studyActivityClass()))
        // Finishing removes the splash screen from the back stack, so pressing back on the study
        // screen does not return here.
        finish()
        // Called after finish, so it sets the exit animation: the new screen has no animation and
        // the splash uses qk_splash_out.
        overridePendingTransition(0, R.anim.qk_splash_out)
    }
}
