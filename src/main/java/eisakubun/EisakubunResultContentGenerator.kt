package eisakubun

import android.content.Context
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import resultcontent.DefaultResultContentGenerator

/**
 * English composition: the result shows the sentence to translate with its correct English
 * version.
 */
class EisakubunResultContentGenerator(challenge: Challenge, bookmarksEnabled: Boolean) :
    DefaultResultContentGenerator(challenge, bookmarksEnabled) {

    override fun generateAnswerText(context: Context, userChoice: UserChoice): String {
        val question = userChoice.question
        // descriptionAnswer comes first and the answer follows on the next line. No explanation is
        // added here.
        return question.descriptionAnswer + "\n" + question.answer
    }
}
