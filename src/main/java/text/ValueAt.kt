package text

import util.TextUtils

/** Column index of a CSV row, "" when the row is shorter: TextUtils.getString as an extension. */
fun Array<String>.valueAt(index: Int): String = TextUtils.getString(this, index)
