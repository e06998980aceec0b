/*
 * Drill app type whose challenge list opens as a grid activity. Everything else comes from
 * DrillAppType, including the always-true challenged-questions flag it restates.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.service

import android.content.Context
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillChallengeGridActivity

class GridDrillAppType : DrillAppType() {
    override fun challengeListActivityClass(): Class<*> {
        return DrillChallengeGridActivity::class.java
    }

    override fun isChallengedQuestionsEnabled(context: Context): Boolean {
        return true
    }
}
