package cells

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.ad.AdaptiveListBannerView
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

/**
 * A list banner shown as a cell (the banner above the study objects). The banner view is already
 * loaded; the row only holds it. Taps go to the ad itself.
 */
open class AdBannerCell(
    activity: Activity,
    bannerView: AdaptiveListBannerView,
    clickLocker: ClickLocker
) : CellViewModel(clickLocker) {

    override val studyObject: AdaptiveListBannerView = bannerView

    override fun createRenderer(): QKViewModelCellRenderer = object : QKViewModelCellRenderer {
        override fun createView(parent: ViewGroup, inflater: LayoutInflater): View = FrameLayout(parent.context)

        override fun bindView(view: View, viewModel: CellViewModel, position: Int) {
            val row = view as FrameLayout
            val banner = viewModel.studyObject as View
            // A view has one parent, so the banner is first taken out of any other recycled row,
            // or addView would throw. When it is already in this row nothing is redone.
            if (banner.parent !== row) {
                row.removeAllViews()
                (banner.parent as? ViewGroup)?.removeView(banner)
                row.addView(banner)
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
