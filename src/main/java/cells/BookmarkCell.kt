package cells

import androidx.fragment.app.FragmentActivity
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.model.QuizCategoryBookmarks
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

/**
 * The subject's bookmarks cell: plays a quiz of the bookmarked questions of all its categories,
 * with the "no bookmarks" message when there are none.
 */
class BookmarkCell(private val bookmarks: QuizCategoryBookmarks, clickLocker: ClickLocker) : CellViewModel(clickLocker) {
    override val studyObject: QuizCategoryBookmarks = bookmarks

    override fun createRenderer(): QKViewModelCellRenderer = BookmarksViewModel.BookmarksCellRenderer()

    override fun onCellClick(activity: FragmentActivity) {
        SoundManager.instance.oggSoundPlayer.play(AppConfigHolder.selectQuizResID())
        // Uses BookmarksViewModel's start, so with no bookmarks the message shows and its
        // dismissal releases the tap lock.
        BookmarksViewModel.start(activity, bookmarks, clickLocker)
    }
}
