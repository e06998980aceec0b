/*
 * Opens a bundled HTML page as study content by starting HTMLActivity with a title and an asset
 * URL, and supplies the challenge-list cell renderers and icon for such entries. Instances come
 * from the companion parser, which splits a semicolon-separated descriptor and keeps only the
 * display name and the file path. The file path is joined to the data_html asset folder only when
 * the content is opened. Both renderer methods build a new renderer on each call, with the same
 * background drawable.
 */
package jp.co.renmeto.quiz_kit.study.content.builder

import android.app.Activity
import android.content.Intent
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.HTMLActivity
import jp.co.renmeto.quiz_kit.feature.AssetUrls
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.ChallengeListTextImageCellRenderer
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

class HTMLStudyContentManager(name: String, val filePath: String) : StudyContentManager(name) {

    /**
     * quizCategory is not used; the intent carries only the display name and the resolved URL,
     * under two string extra keys.
     */
    override fun openStudyContent(quizCategory: QuizCategory, activity: Activity) {
        val intent = Intent(activity, HTMLActivity::class.java)
        intent.putExtra("jp.co.renmeto.quiz_kit.title_name", name)
        intent.putExtra("jp.co.renmeto.quiz_kit.url", AssetUrls.resolve(activity, "file:///android_asset/data_html/${filePath}"))
        activity.startActivity(intent)
    }

    override fun createDrillChallengeListCellRenderer(): QKViewModelCellRenderer =
            ChallengeListTextImageCellRenderer(R.drawable.qk_challenge_list_html_study_content_cell_background)

    override fun createChallengeListCellRenderer(): QKViewModelCellRenderer =
            ChallengeListTextImageCellRenderer(R.drawable.qk_challenge_list_html_study_content_cell_background)

    override fun getImageResId(): Int = R.drawable.qk_challenge_list_html_study_content

    companion object {

        fun makeHTMLStudyContentManagerFrom(argumentString: String): HTMLStudyContentManager {
            // Expects exactly three semicolon-separated fields, for example
            // "GlossaryHTML;用語集;kiseidairi.html" gives name "用語集" and file "kiseidairi.html"; the
            // first field is only checked by the caller's "HTML" suffix test and is dropped here.
            val parts = argumentString.split(";")
            // split keeps empty fields, so "A;B;" passes with an empty file path, while "A;B;C;D"
            // or a string with no semicolon throws.
            if (parts.size != 3) {
                throw IllegalArgumentException("$argumentString should be like GlossaryHTML;用語集;kiseidairi.html")
            }
            // Both kept fields are trimmed, so " 用語集 ; a.html" still yields "用語集" and "a.html".
            return HTMLStudyContentManager(parts[1].trim(), parts[2].trim())
        }
    }
}
