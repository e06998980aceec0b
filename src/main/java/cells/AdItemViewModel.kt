package cells

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer
import jp.co.renmeto.quiz_kit.style.QKStyle

/**
 * A native ad cell among the study objects, drawn in the style's ad layout (0 = the network's
 * own layout). The ad is made and loaded once, when the cell is first drawn (in the list's
 * activity when none is given).
 */
open class AdItemViewModel(
    private val activity: Activity?,
    override val studyObject: Any,
    private val adSpot: AdSpot,
    private val adLayoutResId: Int,
    private val cellStyle: QKStyle?
) : CellViewModel(ClickLocker()) {

    /**
     * Made once and kept, so rebinding or recycling never loads a second ad.
     */
    private var adView: View? = null

    /**
     * The frame drawn round the ad when the screen has no cell style; none by default.
     */
    protected open val boxBackgroundResId: Int? = null

    override fun createRenderer(): QKViewModelCellRenderer = object : QKViewModelCellRenderer {
        override fun createView(parent: ViewGroup, inflater: LayoutInflater): View = FrameLayout(parent.context)

        // With no activity given, the row's context must be an Activity or the cast throws.
        private fun adViewFor(row: View): View = adView ?: (activity ?: row.context as Activity).let { a ->
            adSpot.createNativeAdView(a, adLayoutResId).also { it.load(a); adView = it }
        }

        override fun bindView(view: View, viewModel: CellViewModel, position: Int) {
            val row = view as FrameLayout
            (cellStyle?.cellBackgroundResID?.takeIf { it != 0 } ?: boxBackgroundResId)?.let { row.setBackgroundResource(it) }
            val adView = adViewFor(row)
            // The ad view is moved out of any other row first; one view can have only one parent.
            if (adView.parent !== row) {
                row.removeAllViews()
                (adView.parent as? ViewGroup)?.removeView(adView)
                row.addView(adView)
            }
        }
    }

    /**
     * A tap has nothing to open here, so the lock is released at once.
     */
    override fun onCellClick(activity: FragmentActivity) {
        clickLocker.unlock()
    }
}
