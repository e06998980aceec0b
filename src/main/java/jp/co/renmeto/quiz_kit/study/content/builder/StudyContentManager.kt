package jp.co.renmeto.quiz_kit.study.content.builder

import android.app.Activity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

/**
 * Base for a kind of study content attached to a quiz category: how its list cells render and how
 * it is opened.
 */
abstract class StudyContentManager(val name: String) {

    abstract fun createChallengeListCellRenderer(): QKViewModelCellRenderer

    abstract fun createDrillChallengeListCellRenderer(): QKViewModelCellRenderer

    abstract fun openStudyContent(quizCategory: QuizCategory, activity: Activity)

    abstract fun getImageResId(): Int

    /**
     * Subclasses that need the network override this; the default needs no online check.
     */
    open fun isCheckOnline(): Boolean = false

    /**
     * Only meaningful when isCheckOnline is true; the default is an empty string resource.
     */
    open fun offlinePromptMessageResourceID(): Int = R.string.qk_empty

    companion object {
        /**
         * Type strings whose first field ends with "HTML" must follow the HTML argument format or
         * this throws; every other value, including an empty one, maps to the null manager.
         */
        fun makeStudyContentManagersFrom(type: String): StudyContentManager {
            if (type.substringBefore(";").endsWith("HTML")) {
                return HTMLStudyContentManager.makeHTMLStudyContentManagerFrom(type)
            }
            return NullStudyContentManager.INSTANCE
        }
    }
}
