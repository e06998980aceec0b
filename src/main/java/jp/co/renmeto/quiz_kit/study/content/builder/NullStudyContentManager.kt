/*
 * A do-nothing StudyContentManager with an empty name, held as one shared instance: opening it
 * does nothing, and its icon and cell backgrounds all use resource ID 0.
 */
package jp.co.renmeto.quiz_kit.study.content.builder

import android.app.Activity
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.ChallengeListTextImageCellRenderer
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer
import kotlin.jvm.JvmField

/**
 * The private constructor makes INSTANCE the only object of this class.
 */
class NullStudyContentManager private constructor() : StudyContentManager("") {

    override fun openStudyContent(quizCategory: QuizCategory, activity: Activity) {
    }

    override fun createDrillChallengeListCellRenderer(): QKViewModelCellRenderer =
            ChallengeListTextImageCellRenderer(0)

    override fun createChallengeListCellRenderer(): QKViewModelCellRenderer =
            ChallengeListTextImageCellRenderer(0)

    override fun getImageResId(): Int = 0

    companion object {
        @JvmField
        val INSTANCE = NullStudyContentManager()
    }
}
