/*
 * Shows a more-apps entry on challenge lists. Its study object is only the localized label string,
 * read once from the activity at construction. The renderer inflates the text-and-image layout,
 * casts studyObject back to String for the name and sets a fixed icon. A tap hands the page and
 * screen names to MoreAppsFeature and then unlocks the click locker.
 */
package cells

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.feature.MoreAppsFeature
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

/**
 * The "more apps" cell; a tap opens the other apps, tracked with the screen's page and object.
 */
open class StudyAppCell(
    activity: Activity,
    clickLocker: ClickLocker,
    private val pageName: String,
    private val screenNameParam: String
) : CellViewModel(clickLocker) {

    override val studyObject: String = activity.getString(R.string.qk_study_more_apps)

    /**
     * bindView casts the bound view model's studyObject to String, so this renderer only fits view
     * models whose study object is the label string, as here.
     */
    override fun createRenderer(): QKViewModelCellRenderer = object : QKViewModelCellRenderer {
        override fun createView(parent: ViewGroup, inflater: LayoutInflater): View =
            inflater.inflate(R.layout.qk_challenge_list_text_image_cell, parent, false)

        override fun bindView(view: View, viewModel: CellViewModel, position: Int) {
            view.findViewById<TextView>(R.id.qk_study_object_cell_name).text = viewModel.studyObject as String
            view.findViewById<ImageView>(R.id.qk_study_object_cell_image).setImageResource(R.drawable.qk_study_more_apps)
        }
    }

    override fun onCellClick(activity: FragmentActivity) {
        MoreAppsFeature.openMoreAppsFromScreen(activity, pageName, screenNameParam)
        clickLocker.unlock()
    }
}
