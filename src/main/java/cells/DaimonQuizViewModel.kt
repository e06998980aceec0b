/*
 * Offers a question player for a category: one run through its loaded questions, in their order.
 * The placeholder quiz given to the constructor serves only as the cell's studyObject. A tap plays
 * the select sound and starts a throwaway Quiz built from the category's questions.
 */
package cells

import androidx.fragment.app.FragmentActivity
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.QuizLauncher
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

/**
 * The question player of a (non-daimon) category: one run through all of its questions in their
 * order. The placeholder quiz stands in as studyObject.
 */
class DaimonQuizViewModel(nullQuiz: Quiz, private val quizCategory: QuizCategory, clickLocker: ClickLocker) :
    CellViewModel(clickLocker) {
    override val studyObject: Quiz = nullQuiz

    override fun createRenderer(): QKViewModelCellRenderer =
        StudyObjectCellRenderer(R.layout.qk_challenge_list_text_image_cell, R.string.qk_question_player, R.drawable.qk_challenge_list_question_player)

    override fun onCellClick(activity: FragmentActivity) {
        SoundManager.instance.oggSoundPlayer.play(AppConfigHolder.selectQuizResID())
        // Only questions already loaded are used; with 12 loaded the quiz has 12 questions.
        val questions = quizCategory.questions.loadedQuestions
        // The quiz id is "question_player_" plus the category id, and its question count is the
        // list size.
        QuizLauncher.startQuiz(activity, object : Quiz(quizCategory, "question_player_${quizCategory.id}",
            activity.getString(R.string.qk_question_player), "", 0, questions.size, "", questions) {
            // howManyQuiz and randomOrder are ignored, so the same full list is always played in
            // stored order.
            override fun challengeQuestions(howManyQuiz: Int, randomOrder: Boolean): List<Question> = questions
            // No quiz follows, so the run ends after the last question.
            override fun nextQuiz(): Quiz? = null
        })
    }
}
