package parser

import android.content.Intent
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.model.SubjectGroup

/**
 * Reads the subject group a screen shows from its intent (put there with put); with none, the
 * app's first group, as on the first screen of an app with one group level.
 */
object SubjectGroupParser {
    private const val SUBJECT_GROUP_ID = "jp.co.renmeto.quiz_kit.subject_group_id"

    fun put(intent: Intent, subjectGroup: SubjectGroup): Intent =
        intent.putExtra(SUBJECT_GROUP_ID, subjectGroup.id)

    fun parse(intent: Intent): SubjectGroup {
        val groups = AppConfigHolder.studyApp.subjectGroups
        val id = intent.getStringExtra(SUBJECT_GROUP_ID) ?: return groups.first()
        // An unknown id throws NoSuchElementException, and an empty group list throws in either
        // branch.
        return groups.first { it.id == id }
    }
}
