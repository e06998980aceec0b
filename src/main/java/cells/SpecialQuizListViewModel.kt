/*
 * Puts a challenge-list cell in place that launches the survival challenge for one category. A tap
 * plays the select-quiz sound, puts the category into an intent through CategoryIntents and starts
 * SurvivalChallengeActivity.
 */
package cells

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import config.AppConfigHolder
import intents.CategoryIntents
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.component.challenge.survival.activity.SurvivalChallengeActivity
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

/**
 * The game-mode cell of the challenge list: starts the category's survival challenge. The
 * placeholder quiz stands in as studyObject, since the tap needs only the category.
 */
class SpecialQuizListViewModel(nullQuiz: Quiz, private val quizCategory: QuizCategory, clickLocker: ClickLocker) :
    CellViewModel(clickLocker) {
    override val studyObject: Quiz = nullQuiz

    /**
     * Label and icon are fixed resource ids (the game-mode string and drawable), so the cell looks
     * the same for every category.
     */
    override fun createRenderer(): QKViewModelCellRenderer =
        StudyObjectCellRenderer(R.layout.qk_challenge_list_text_image_cell, R.string.qk_game_mode, R.drawable.qk_challenge_list_game_mode)

    /**
     * The sound is played before the activity starts. Only the category goes into the intent; the
     * placeholder quiz is never passed on.
     */
    override fun onCellClick(activity: FragmentActivity) {
        SoundManager.instance.oggSoundPlayer.play(AppConfigHolder.selectQuizResID())
        val intent = Intent(activity, SurvivalChallengeActivity::class.java)
        CategoryIntents.putQuizCategory(intent, quizCategory)
        activity.startActivity(intent)
    }
}
