package text

/**
 * Column index of a CSV row, "" when the row is shorter (so a missing column gives the default).
 */
fun Array<String>.valueAt(index: Int): String = getOrElse(index) { "" }
