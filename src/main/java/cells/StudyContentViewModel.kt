/*
 * Wraps a StudyContentManager as a quiz-list cell. The manager supplies the renderer, the offline
 * message and the opening of the content. The cell's study object is a private StudyObject that
 * takes its name and image from the manager and every score and count from the category, so the
 * cell reports the category's progress. A tap checks connectivity only when the manager asks for
 * it, and opens the content only if that check passes.
 */
package cells

import android.content.Context
import android.net.ConnectivityManager
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.content.builder.StudyContentManager
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

/**
 * A category's study content (e.g. an HTML glossary) on its quiz list; a tap opens it through its
 * manager, after the online check the manager asks for.
 */
class StudyContentViewModel(
    private val quizCategory: QuizCategory,
    private val studyContentManager: StudyContentManager,
    clickLocker: ClickLocker
) : CellViewModel(clickLocker) {

    override val studyObject: StudyObject = StudyContent(quizCategory, studyContentManager)

    override fun createRenderer(): QKViewModelCellRenderer = studyContentManager.createDrillChallengeListCellRenderer()

    /**
     * When the manager needs a connection and none is up, a long toast with the manager's message
     * is shown. The click locker is then released before returning, since nothing is opened.
     * Otherwise the manager opens the content for this category.
     */
    override fun onCellClick(activity: FragmentActivity) {
        if (studyContentManager.isCheckOnline() && !isOnline(activity)) {
            Toast.makeText(activity, studyContentManager.offlinePromptMessageResourceID(), Toast.LENGTH_LONG).show()
            clickLocker.unlock()
            return
        }
        studyContentManager.openStudyContent(quizCategory, activity)
    }

    /**
     * The suppression covers the deprecated activeNetworkInfo. With no active network that
     * property is null, null is not equal to true, and so the result counts as offline.
     */
    @Suppress("DEPRECATION")
    private fun isOnline(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    /**
     * The content as a study object of its category: the manager's name and image, the category's
     * progress.
     */
    private class StudyContent(val quizCategory: QuizCategory, manager: StudyContentManager) :
        StudyObject(manager.name, manager.name, "", manager.getImageResId(), quizCategory.id + "#" + manager.name) {
        /**
         * The fifth StudyObject argument joins the category id and the manager name with '#'; for
         * example, category id 12 and a manager named Glossary give '12#Glossary'. Apart from the
         * fixed log name, every value below delegates to the category.
         */
        override val intentSerialIDName: String get() = quizCategory.intentSerialIDName
        override val logName: String get() = "study_contents"
        override val score: Int get() = quizCategory.score
        override val maxScore: Int get() = quizCategory.maxScore
        override val challengedQuestionsCount: Int get() = quizCategory.challengedQuestionsCount
        override val clearedQuestionsCount: Int get() = quizCategory.clearedQuestionsCount
        override val questionsCount: Int get() = quizCategory.questionsCount
        /**
         * Reset does nothing, so resetting this object leaves the category's progress untouched.
         */
        override fun reset() {}
        override fun questionAtRandom(): Question? = quizCategory.questionAtRandom()
    }
}
