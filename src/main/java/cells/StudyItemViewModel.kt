package cells

import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.style.QKStyle

/**
 * The challenge ad placed among the study objects, in the style's house-ad layout.
 */
open class StudyItemViewModel(studyObject: Any, adSpot: AdSpot, adLayoutResId: Int, cellStyle: QKStyle?) :
    AdItemViewModel(null, studyObject, adSpot, adLayoutResId, cellStyle)
