package jp.co.renmeto.quiz_kit.settings

import android.os.Looper
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import androidx.preference.SwitchPreferenceCompat
import app.synono.CategoryResetAction
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.SettingsActivity
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.settings.BGMSoundVolume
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
    private val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    private val fragment get() = activity.supportFragmentManager.findFragmentById(android.R.id.content) as GeneralSettingsFragment

    private fun PreferenceGroup.all(): List<Preference> =
        (0 until preferenceCount).map { getPreference(it) }.flatMap { if (it is PreferenceGroup) listOf(it) + it.all() else listOf(it) }

    private fun clearAll(category: QuizCategory) {
        category.questions.loadedQuestions.forEach { it.isCleared = true; it.isChallenged = true }
        category.questions.updateStatus()
        assertEquals(category.questionsCount, category.clearedQuestionsCount)
    }

    private fun assertReset(category: QuizCategory) {
        assertTrue(category.questions.loadedQuestions.none { it.isCleared || it.isChallenged })
        assertEquals(0, category.clearedQuestionsCount)
    }

    @Test
    fun volumeAndSoundOffReachGR() {
        fragment.findPreference<ListPreference>(BGMSoundVolume.KEY)!!.value = "0.3"
        assertEquals(0.3f, GR.instance.volumeBGM, 0.001f)

        fragment.findPreference<SwitchPreferenceCompat>("GR#isSoundOn")!!.isChecked = false
        assertFalse(GR.instance.isSoundOn)
    }

    @Test
    fun resetClearsProgressOfASubjectFromTheScreenAndOfACategory() {
        val math = AppConfigHolder.studyApp.findSubjectByID("quizkit_1")!!
        math.quizCategories.forEach { clearAll(it) }
        val entry = fragment.preferenceScreen.all()
            .first { it.title == activity.getString(R.string.qk_settings_reset_study_object, math.fullName) }
        entry.onPreferenceClickListener!!.onPreferenceClick(entry)
        math.quizCategories.forEach { assertReset(it) }

        val category = math.quizCategories[0]
        clearAll(category)
        CategoryResetAction(category, ClickLocker()).execute(activity)
        assertReset(category)
    }
}
