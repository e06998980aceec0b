package jp.co.renmeto.quiz_kit.model

import android.content.Context
import app.util.LayoutDimens

/**
 * Reads the app's data: CSV files in res/raw, found by name ("quizkit", "quizkit_1",
 * "quizkit_1_1", "quizkit_1_1_questions"; the layout is in DATA.md).
 */
object ModelLoader {
    /** The rows of raw resource name; a missing resource gives no rows. */
    fun readRows(context: Context, name: String): List<Array<String>> {
        val resID = LayoutDimens.resolveSoundPath(context, name)
        // 0 means no raw resource of that name.
        if (resID == 0) return emptyList()
        val text = context.resources.openRawResource(resID).use { it.readBytes().toString(Charsets.UTF_8) }
        // The byte-order mark is removed first so a comment line after it is still dropped; a file
        // that is only a comment line with no newline gives no rows.
        return parseCSV(text.removePrefix("\uFEFF").let { if (it.startsWith("#")) it.substringAfter('\n', "") else it })
    }

    /**
     * Comma-separated rows; a field in double quotes may hold commas, newlines and "" for a quote.
     * Blank lines are skipped (readRows drops a first line starting with #).
     */
    fun parseCSV(text: String): List<Array<String>> {
        val rows = mutableListOf<Array<String>>()
        var fields = mutableListOf<String>()
        val field = StringBuilder()
        var quoted = false
        var i = 0
        fun endRow() {
            fields.add(field.toString())
            field.setLength(0)
            // An empty line gives one empty field and is skipped; a line of only commas is kept.
            if (fields.size > 1 || fields[0].isNotEmpty()) rows.add(fields.toTypedArray())
            fields = mutableListOf()
        }
        while (i < text.length) {
            val c = text[i]
            if (quoted) {
                // Inside quotes "" is one quote. A quote may open mid-field: a"b,c"d reads as the
                // single field ab,cd. Carriage returns are dropped only outside quotes.
                if (c == '"' && i + 1 < text.length && text[i + 1] == '"') {
                    field.append('"'); i++
                } else if (c == '"') {
                    quoted = false
                } else {
                    field.append(c)
                }
            } else when (c) {
                '"' -> quoted = true
                ',' -> { fields.add(field.toString()); field.setLength(0) }
                '\r' -> {}
                '\n' -> endRow()
                else -> field.append(c)
            }
            i++
        }
        // Adds a last row that has no trailing newline; an unclosed quote takes the rest of the
        // text into its field.
        if (field.isNotEmpty() || fields.isNotEmpty()) endRow()
        return rows
    }
}

/** The drawable of an image name from a CSV row (LayoutDimens.drawableResID), 0 for a blank or unknown name. */
fun imageResIDFromImageName(context: Context, name: String): Int = LayoutDimens.drawableResID(context, name)
