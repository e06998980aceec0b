/*
 * Tests the settings screen: opening it from the study screen's menu, sound preferences reaching
 * SoundManager, resetting progress for a subject and for a category, and the debug screen's
 * entries. The activity is built in a field initializer, so each test gets a fresh
 * SettingsActivity with the looper idled. fragment looks up GeneralSettingsFragment in
 * android.R.id.content on each access. all() flattens the preference tree so entries can be found
 * by title. Progress is faked with clearAll and checked with assertReset.
 */
package jp.co.renmeto.quiz_kit.settings

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.os.Looper
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.preference.SwitchPreferenceCompat
import cells.CategoryResetAction
import app.util.AppUtils
import config.AppConfigHolder
import intents.QuizIntentHelper
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.SettingsActivity
import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.LanbeVoActivity
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.settings.BGMSoundVolume
import jp.co.renmeto.quiz_kit.setting.DebugSettingsFragment
import jp.co.renmeto.quiz_kit.setting.GeneralSettingsFragment
import jp.co.renmeto.quiz_kit.study.ClickLocker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * JUnit creates a new instance for each test, so this setup runs before every test. Idling
     * lets fragment work posted during setup complete.
     */
    private val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    private val fragment get() = activity.supportFragmentManager.findFragmentById(android.R.id.content) as GeneralSettingsFragment

    private fun PreferenceGroup.all(): List<Preference> =
        (0 until preferenceCount).map { getPreference(it) }.flatMap { if (it is PreferenceGroup) listOf(it) + it.all() else listOf(it) }

    private fun clearAll(category: QuizCategory) {
        // Marks every loaded question cleared and challenged. updateStatus recomputes the category
        // counts, which must then be all cleared.
        category.questions.loadedQuestions.forEach { it.isCleared = true; it.isChallenged = true }
        category.questions.updateStatus()
        assertEquals(category.questionsCount, category.clearedQuestionsCount)
    }

    private fun assertReset(category: QuizCategory) {
        assertTrue(category.questions.loadedQuestions.none { it.isCleared || it.isChallenged })
        assertEquals(0, category.clearedQuestionsCount)
    }

    @Test
    fun theStudyScreensMenuOpensTheSettings() {
        @Suppress("UNCHECKED_CAST")
        val cls = AppConfigHolder.appType.studyActivityClass() as Class<Activity>
        val study = Robolectric.buildActivity(cls).setup().get()
        // clickMenuItem returns true only if the menu handled the item; the handler must then
        // start SettingsActivity.
        assertTrue(shadowOf(study).clickMenuItem(R.id.qk_menu_settings))
        assertEquals(SettingsActivity::class.java.name, shadowOf(study).nextStartedActivity.component!!.className)
    }

    @Test
    fun volumeAndSoundOffReachGR() {
        // ListPreference values are strings: "0.3" must reach SoundManager as 0.3f, within 0.001.
        fragment.findPreference<ListPreference>(BGMSoundVolume.KEY)!!.value = "0.3"
        assertEquals(0.3f, SoundManager.instance.volumeBGM, 0.001f)

        fragment.findPreference<SwitchPreferenceCompat>("GR#isSoundOn")!!.isChecked = false
        assertFalse(SoundManager.instance.isSoundOn)
    }

    @Test
    fun resetClearsProgressOfASubjectFromTheScreenAndOfACategory() {
        val math = AppConfigHolder.studyApp.findSubjectByID("quizkit_1")!!
        math.quizCategories.forEach { clearAll(it) }
        // The subject entry is found by its formatted title, and its click listener is called
        // directly rather than through a view.
        val entry = fragment.preferenceScreen.all()
            .first { it.title == activity.getString(R.string.qk_settings_reset_study_object, math.fullName) }
        entry.onPreferenceClickListener!!.onPreferenceClick(entry)
        math.quizCategories.forEach { assertReset(it) }

        val category = math.quizCategories[0]
        clearAll(category)
        // Category reset goes through CategoryResetAction with a new ClickLocker, separately from
        // the settings entry.
        CategoryResetAction(category, ClickLocker()).execute(activity)
        assertReset(category)
    }

    @Test
    fun theDebugSettingsStartTheLongestQuestionOfACategory() {
        // The flag is set before a second SettingsActivity is built, and that activity is where
        // the Debug entry is looked up.
        activity.applicationInfo.flags = activity.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Re-reads the fragment on every call, because clicking Debug replaces what sits in
        // android.R.id.content.
        fun screen() = (settings.supportFragmentManager.findFragmentById(android.R.id.content) as PreferenceFragmentCompat).preferenceScreen
        screen().all().first { it.title == "Debug" }.let { it.onPreferenceClickListener!!.onPreferenceClick(it) }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(settings.supportFragmentManager.findFragmentById(android.R.id.content) is DebugSettingsFragment)
        // the debug info's sizes
        assertEquals("1.5MB", AppUtils.formatMegabytes(1536L * 1024))

        val category = AppConfigHolder.studyApp.findSubjectByID("quizkit_1")!!.quizCategories[0]
        // The entry's title is the category name followed by a colon. Its intent must carry one
        // question: the one with the longest description, where maxBy takes the first on ties.
        screen().all().first { it.title.toString().startsWith(category.name + ":") }.let { it.onPreferenceClickListener!!.onPreferenceClick(it) }
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(LanbeVoActivity::class.java.name, intent.component!!.className)
        assertEquals(listOf(category.questions.loadedQuestions.maxBy { it.description.length }), QuizIntentHelper.getQuiz(settings, intent).questions)
        // Building LanbeVoActivity from that intent checks the debug quiz actually opens.
        Robolectric.buildActivity(LanbeVoActivity::class.java, intent).setup()

        // "all cleared but the category's first quiz" reaches the counts the lists show
        screen().all().first { it.title == category.name && it.summary == "5問だけ残して全問正解にする" }.let { it.onPreferenceClickListener!!.onPreferenceClick(it) }
        // For example, 40 questions with a 5-question first quiz must leave 35 cleared.
        assertEquals(category.questionsCount - category.quizzes.loadedQuizzes[0].questionsCount, category.clearedQuestionsCount)
    }
}
