package parser

import android.content.Intent
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.model.Subject

/**
 * Reads the subject a screen shows from its intent (put there with put); with none, the app's
 * first subject, as on the first screen of a one-subject app.
 */
object SubjectParser {
    private const val SUBJECT_ID = "jp.co.renmeto.quiz_kit.subject_id"

    fun put(intent: Intent, subject: Subject): Intent = intent.putExtra(SUBJECT_ID, subject.id)

    fun parse(intent: Intent): Subject {
        val id = intent.getStringExtra(SUBJECT_ID) ?: return AppConfigHolder.studyApp.subjects.first()
        // An unknown id throws NoSuchElementException, and an empty subject list throws in either
        // branch.
        return AppConfigHolder.studyApp.subjects.first { it.id == id }
    }
}
