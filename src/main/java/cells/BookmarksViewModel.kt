package cells

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.QuizLauncher
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategoryBookmarks
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

/**
 * The category's bookmarks on the challenge list: plays a quiz of the bookmarked questions (with
 * the "no bookmarks" message when there are none).
 */
class BookmarksViewModel(nullQuiz: Quiz, private val bookmarks: QuizCategoryBookmarks, clickLocker: ClickLocker) :
    CellViewModel(clickLocker) {
    override val studyObject: QuizCategoryBookmarks = bookmarks

    override fun createRenderer(): QKViewModelCellRenderer = BookmarksCellRenderer()

    override fun onCellClick(activity: FragmentActivity) {
        SoundManager.instance.oggSoundPlayer.play(AppConfigHolder.selectQuizResID())
        start(activity, bookmarks, clickLocker)
    }

    companion object {
        /** Plays the bookmarks quiz; with no bookmarked question its cannot-challenge message is shown instead. */
        fun start(activity: FragmentActivity, bookmarks: QuizCategoryBookmarks, clickLocker: ClickLocker) {
            // The quiz is built on every tap, so bookmarks changed since the list was drawn are
            // included.
            val quiz = bookmarks.createQuiz(activity)
            if (quiz.questions.isEmpty()) {
                // Dismissing the message releases the tap lock. On the launch path this method
                // leaves the lock held.
                AlertDialog.Builder(activity)
                    .setMessage(quiz.cannotChallengeMessage)
                    .setPositiveButton(R.string.qk_ok, null)
                    .setOnDismissListener { clickLocker.unlock() }
                    .show()
                return
            }
            QuizLauncher.startQuiz(activity, quiz)
        }
    }

    /** Its name carries the bookmark count, so it is written again on every bind. */
    class BookmarksCellRenderer : StudyObjectCellRenderer(
        R.layout.qk_challenge_list_text_image_cell, "", R.drawable.qk_challenge_list_bookmarks) {
        override fun bindView(view: View, viewModel: CellViewModel, index: Int) {
            super.bindView(view, viewModel, index)
            (view.tag as StudyObjectCellHolder).nameView?.text = (viewModel.studyObject as jp.co.renmeto.quiz_kit.model.StudyObject).name
        }
    }
}
