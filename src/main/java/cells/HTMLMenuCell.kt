/*
 * Shows one HTML menu entry with a fixed image, a fixed text colour and a background. A tap opens
 * the entry's page with its title in HTMLActivity. Each cell makes its own ClickLocker, so cells
 * do not share a lock. The lock is released as soon as the page activity is started.
 */
package cells

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.HTMLActivity
import jp.co.renmeto.quiz_kit.feature.AssetUrls
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer
import jp.co.renmeto.quiz_kit.style.QKStyle

/**
 * An HTML menu cell of a study screen; a tap opens the page in HTMLActivity.
 */
class HTMLMenuCell(
    htmlMenuContent: HTMLMenuContent,
    private val cellStyle: QKStyle?
) : CellViewModel(ClickLocker()) {

    override val studyObject: HTMLMenuContent = htmlMenuContent

    override fun createRenderer(): QKViewModelCellRenderer = object : QKViewModelCellRenderer {
        // The text-and-image cell layout used by the challenge list is reused here.
        override fun createView(parent: ViewGroup, inflater: LayoutInflater): View =
            inflater.inflate(R.layout.qk_challenge_list_text_image_cell, parent, false)

        override fun bindView(view: View, viewModel: CellViewModel, position: Int) {
            val content = viewModel.studyObject as HTMLMenuContent
            view.findViewById<TextView>(R.id.qk_study_object_cell_name).apply {
                text = content.title
                // The special-cell colour is applied on every bind, whatever the layout sets.
                setTextColor(ContextCompat.getColor(context, R.color.qk_challenge_list_special_cell_text_color))
            }
            view.findViewById<ImageView>(R.id.qk_study_object_cell_image)
                .setImageResource(R.drawable.qk_challenge_list_html_study_content)
            // The style's background is used unless there is no style or its id is 0; otherwise
            // the HTML content background applies.
            val background = cellStyle?.cellBackgroundResID?.takeIf { it != 0 }
                ?: R.drawable.qk_challenge_list_html_study_content_cell_background
            view.findViewById<View>(R.id.qk_study_object_cell).setBackgroundResource(background)
        }
    }

    override fun onCellClick(activity: FragmentActivity) {
        // The page URL goes through AssetUrls.resolve before it is put into the intent.
        val intent = Intent(activity, HTMLActivity::class.java)
            .putExtra(HTMLActivity.EXTRA_TITLE, studyObject.title)
            .putExtra(HTMLActivity.EXTRA_URL, AssetUrls.resolve(activity, studyObject.url))
        activity.startActivity(intent)
        // The lock is released right after startActivity, so the cell can be tapped again when the
        // user comes back.
        clickLocker.unlock()
    }
}
