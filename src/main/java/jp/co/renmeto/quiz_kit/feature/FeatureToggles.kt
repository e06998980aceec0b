package jp.co.renmeto.quiz_kit.feature

import config.AppConfigHolder

/**
 * Features that depend on the app's data.
 */
object FeatureToggles {
    /** Some question of the app has a sound, so the question-sound volume setting is offered. */
    @JvmStatic
    fun hasQuestionSound(): Boolean = AppConfigHolder.studyApp.quizCategories.any { it.questions.hasSoundPath }
}
