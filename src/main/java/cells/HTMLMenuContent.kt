package cells

import android.content.Context
import jp.co.renmeto.quiz_kit.R

/**
 * An HTML page listed as a menu cell on a study screen. The pages come from the string array
 * qk_html_menu_contents, one "<study object id>;<title>;<file in assets/data_html>" per item.
 */
class HTMLMenuContent(val studyObjectId: String, val title: String, val file: String) {

    val url: String get() = "file:///android_asset/data_html/$file"

    companion object {
        fun contentsFor(context: Context, studyObjectId: String): List<HTMLMenuContent> =
            context.resources.getStringArray(R.array.qk_html_menu_contents)
                .map { it.split(";") }
                .filter { it.size == 3 && it[0].trim() == studyObjectId }
                .map { HTMLMenuContent(it[0].trim(), it[1].trim(), it[2].trim()) }
    }
}
