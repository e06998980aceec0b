package util

/**
 * A title for a one-line list entry: line breaks become spaces and the ends are trimmed.
 */
fun formatTitle(title: String): String = title.replace(Regex("\\s*\\n\\s*"), " ").trim()
