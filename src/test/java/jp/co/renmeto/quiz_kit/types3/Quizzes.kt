package jp.co.renmeto.quiz_kit.types3

import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.LanbeVoActivity
import jp.co.renmeto.quiz_kit.types2.Play

/** Starts the first quiz of a sample category in the challenge screen, as its quiz cell does. */
object Quizzes {
    /**
     * first() throws on an unknown id. The cast throws if the category opens another activity.
     */
    fun start(categoryId: String): LanbeVoActivity =
        Play.open(AppConfigHolder.studyApp.quizCategories.first { it.id == categoryId }) as LanbeVoActivity

    fun idle(millis: Long) = Play.idle(millis)

    fun next(activity: LanbeVoActivity) = Play.next(activity)
}
