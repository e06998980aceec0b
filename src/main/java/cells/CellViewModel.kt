package cells

import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

/**
 * One cell of a list screen: the object it shows, the renderer that draws it and what a tap does.
 */
abstract class CellViewModel(protected val clickLocker: ClickLocker) {

    abstract val studyObject: Any

    abstract fun createRenderer(): QKViewModelCellRenderer

    /**
     * Taps are let through one at a time (see ClickLocker).
     */
    fun onClick(activity: FragmentActivity) {
        // onCellClick runs only when lock() returns true. Each subclass must unlock, or hand the
        // locker on, when it is done.
        if (clickLocker.lock()) {
            onCellClick(activity)
        }
    }

    abstract fun onCellClick(activity: FragmentActivity)
}
