/*
 * Base for the study list screen. Its helpers append HTML menu, quiz and ad cells to a view model
 * list and build an optional adaptive banner; each adds nothing, or returns null, when its feature
 * or ad spot is off. Only when isSubjectless() holds does onCreate run the startup tasks: the
 * external collaborator hook, a one-time help message, push processing, tracking, the
 * StudyCastFeature settings check, the notification permission request and a back handler.
 * onDestroy ends the collaborator under the same flag. onResume repeats the StudyCastFeature check
 * every time the screen returns.
 */
package jp.co.renmeto.quiz_kit.study

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ad.AdaptiveListBannerView
import jp.co.renmeto.quiz_kit.feature.ChallengeAdFeature
import jp.co.renmeto.quiz_kit.feature.StudyCastFeature
import jp.co.renmeto.quiz_kit.model.StudyObject
import config.AppConfigHolder
import cells.HTMLMenuCell
import cells.AdItemViewModel
import cells.CellViewModel
import cells.StudyItemViewModel
import cells.StudyItemViewModelBoxed
import tracking.StudyTracker
import app.util.AppUtils

abstract class StudyActivity : GridQKViewModelListActivity() {
    /**
     * Set only when a permission request is actually launched; otherwise it stays null.
     */
    private var notificationPermissionLauncher: ActivityResultLauncher<String>? = null

    /**
     * 権限ダイアログの結果は使用しない。
     */
    private fun onPermissionResult(granted: Boolean?) {
    }

    private fun isNotificationPermissionMissing(activity: Activity): Boolean {
        // API 33 未満は許可不要
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return false

        val granted = ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.POST_NOTIFICATIONS
        )
        // True only when, on API 33 or later, the runtime permission has not been granted.
        return granted != PackageManager.PERMISSION_GRANTED
    }

    private fun requestNotificationPermissionIfNeeded() {
        val localPush = getString(R.string.qk_local_notificatoin_sevice_class_name)
        // サービスが利用しないなら何もしない
        if (localPush.isBlank()) return

        // 既に許可済みなら何もしない
        if (!isNotificationPermissionMissing(this)) return

        // registerForActivityResult must be called before the activity is started. That holds
        // because this method is only reached from onCreate; calling it later, for example from
        // onResume, would throw IllegalStateException.
        notificationPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { granted -> onPermissionResult(granted) }
        notificationPermissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    override fun getLayoutResId(): Int = R.layout.qk_study

    protected open fun addHtmlMenuItems(
        vms: MutableList<CellViewModel>,
        studyObject: StudyObject
    ) {
        // One HTMLMenuCell per configured entry for studyObject.id, in config order; an empty list
        // adds nothing.
        val htmlMenuContentList = AppConfigHolder.htmlMenuContentsFor(studyObject.id)
        for (e in htmlMenuContentList) {
            vms.add(
                HTMLMenuCell(
                    e,
                    getCellStyle()
                )
            )
        }
    }

    protected open fun addQuizItem(
        vms: MutableList<CellViewModel>,
        studyObject: StudyObject,
        index: Int,
        withNoteButton: Boolean
    ) {
        // With ChallengeAdFeature disabled no cell is added, so index and withNoteButton have no
        // effect.
        if (!ChallengeAdFeature.isEnabled()) {
            return
        }
        // withNoteButton true selects StudyItemViewModelBoxed; both variants receive the same
        // content, index and cell style.
        val vm = if (withNoteButton) {
            StudyItemViewModelBoxed(studyObject, ChallengeAdFeature.content(), index, getCellStyle())
        } else {
            StudyItemViewModel(studyObject, ChallengeAdFeature.content(), index, getCellStyle())
        }
        vms.add(vm)

    }

    protected fun addAdItem(
        vms: MutableList<CellViewModel>,
        studyObject: StudyObject,
        adSpot: AdSpot,
        adKey: Int
    ) {
        if (!adSpot.adEnabled) {
            return
        }
        vms.add(
            AdItemViewModel(
                this,
                studyObject,
                adSpot,
                adKey,
                getCellStyle()
            )
        )
    }

    /**
     * Returns null when adSpot.enabled is false, so callers must handle the case of no banner. The
     * margins use the same dimension resources as study object cells.
     */
    fun createAdaptiveBanner(
        adSpot: AdSpot,
        adKey: Int,
        textColorString: String
    ): AdaptiveListBannerView? {
        if (!adSpot.enabled) {
            return null
        }
        return AdaptiveListBannerView(
            this,
            adSpot,
            R.dimen.qk_style_basic_study_object_cell_layout_marginLeftRight,
            R.dimen.qk_style_basic_study_object_cell_layout_marginTop,
            adKey,
            textColorString
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isSubjectless()) {

            QuizApplication.instance.externalCollaborator.onCreateAtStudy(
                applicationContext,
                this
            )
            AppUtils.showMessageOnce(
                this,
                R.string.qk_study_study_activity_message_help_dialog,
                "StudyActivity.IsHelpDialogShown"
            )
            // Skipped when no pushNotificationProcessService is set.
            QuizApplication.instance.pushNotificationProcessService?.execute(this)

            StudyTracker.track(this)

            if (StudyCastFeature.isStudyCastEnabled(this)) {
                StudyCastFeature.openSettingsIfPending(this)
            }
            requestNotificationPermissionIfNeeded()
            // Back moves the whole task to the background instead of finishing this activity, so
            // the activity stays alive.
            onBackPressedDispatcher.addCallback(this) {
                moveTaskToBack(true)
            }
        }
    }

    override fun onDestroy() {
        if (isSubjectless()) {
            // Pairs with onCreateAtStudy under the same isSubjectless gate, and runs before
            // super.onDestroy.
            QuizApplication.instance.externalCollaborator
                .finish(applicationContext)
        }
        super.onDestroy()
    }


    override fun onResume() {
        super.onResume()
        // Checked on every return to the screen, not only at creation.
        if (StudyCastFeature.isStudyCastEnabled(this)) {
            StudyCastFeature.openSettingsIfPending(this)
        }
    }
}
