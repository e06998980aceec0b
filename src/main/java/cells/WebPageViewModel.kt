/*
 * Shows one configured web page as a quiz-list cell. The title is read from resources once, in the
 * constructor. It serves both as the cell label and as the HTMLActivity title extra, while the URL
 * is read only when the cell is tapped. The renderer lets ChallengeListTextImageCellRenderer,
 * built with the HTML study-content background, create the view, then fills the holder's name and
 * image itself.
 */
package cells

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.HTMLActivity
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.study.ChallengeListTextImageCellRenderer
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

/**
 * The affiliated web page cell of a quiz list (qk_feature_affliated_web_page_web_page_enabled):
 * shows qk_feature_affliated_web_page_title and opens qk_feature_affliated_web_page_url.
 */
class WebPageViewModel(
    activity: Activity,
    override val studyObject: QuizCategory,
    clickLocker: ClickLocker
) : CellViewModel(clickLocker) {

    private val title = activity.getString(R.string.qk_feature_affliated_web_page_title)

    override fun createRenderer(): QKViewModelCellRenderer = object : QKViewModelCellRenderer {
        private val renderer = ChallengeListTextImageCellRenderer(R.drawable.qk_challenge_list_html_study_content_cell_background)

        override fun createView(parent: android.view.ViewGroup, inflater: android.view.LayoutInflater) =
            renderer.createView(parent, inflater)

        // The cast assumes the view's tag holds a TextImageCellViewHolder, as it must for views
        // made by createView above. The viewModel argument is not read, so the label is always
        // this cell's title.
        override fun bindView(view: android.view.View, viewModel: CellViewModel, position: Int) {
            val holder = view.tag as ChallengeListTextImageCellRenderer.TextImageCellViewHolder
            holder.nameView.text = title
            holder.imageView.setImageResource(R.drawable.qk_challenge_list_html_study_content)
        }
    }

    override fun onCellClick(activity: FragmentActivity) {
        val intent = Intent(activity, HTMLActivity::class.java)
            .putExtra(HTMLActivity.EXTRA_TITLE, title)
            .putExtra(HTMLActivity.EXTRA_URL, activity.getString(R.string.qk_feature_affliated_web_page_url))
        activity.startActivity(intent)
    }
}
