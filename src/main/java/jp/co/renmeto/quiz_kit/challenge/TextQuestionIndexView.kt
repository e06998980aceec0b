/*
 * A text view showing the question index string, which the app type builds from the challenge on
 * each bindChallenge. It uses the configured challenge typeface when one is set, and it ignores
 * user choices.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService

class TextQuestionIndexView : AppCompatTextView, ChallengeQuestionContent {
    /**
     * This delegates with defStyle 0, so the typeface check in the three-argument constructor runs
     * either way.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        if (AppConfigHolder.challengeTextTypeFace != null) {
            this.typeface = AppConfigHolder.challengeTextTypeFace
        }
    }

    override fun bindChallenge(challenge: Challenge) {
        text = AppConfigHolder.appType.getChallengeQuestionIndexString(context, challenge)
    }

    override fun onUserChoice(challengeService: ChallengeService, userChoice: UserChoice) = Unit
}
