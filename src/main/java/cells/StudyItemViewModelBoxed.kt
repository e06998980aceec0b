package cells

import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.style.QKStyle

/**
 * The challenge ad in the inline slot, framed like an ad cell.
 */
class StudyItemViewModelBoxed(studyObject: Any, adSpot: AdSpot, adLayoutResId: Int, cellStyle: QKStyle?) :
    StudyItemViewModel(studyObject, adSpot, adLayoutResId, cellStyle) {
    /**
     * Frames the inline ad with the ad-cell background drawable.
     */
    override val boxBackgroundResId: Int? = R.drawable.qk_study_subject_ad_cell_background
}
