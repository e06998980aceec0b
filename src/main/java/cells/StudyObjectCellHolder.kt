package cells

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * The views of a study object cell, kept in the cell view's tag.
 */
class StudyObjectCellHolder {
    /**
     * A field stays null when the inflated layout lacks its id.
     */
    var cellView: View? = null
    var nameView: TextView? = null
    var imageView: ImageView? = null
    var progressView: TextView? = null
}
