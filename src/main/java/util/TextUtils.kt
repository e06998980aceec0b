package util

/**
 * Reading CSV rows (Array<String>) whose trailing columns may be missing.
 */
object TextUtils {
    /** Column index, "" when the row is shorter. */
    @JvmStatic
    fun getString(array: Array<String>, index: Int): String = array.getOrElse(index) { "" }

    /** The non-blank values of the count columns from start, e.g. choices 7-16. */
    @JvmStatic
    fun getStrings(array: Array<String>, start: Int, count: Int): List<String> =
        (start until start + count).map { getString(array, it) }.filter { it.isNotBlank() }
}
