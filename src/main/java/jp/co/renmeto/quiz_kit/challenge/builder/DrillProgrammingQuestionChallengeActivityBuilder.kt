/*
 * Keeps the MC3 builder unchanged except for result content, which comes from a
 * ProgrammingResultContentGenerator built without the challenge or the bookmark setting.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import resultcontent.ProgrammingResultContentGenerator
import resultcontent.QuestionResultContentGenerator

class DrillProgrammingQuestionChallengeActivityBuilder : MC3QuestionChallengeActivityBuilder() {

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator =
        ProgrammingResultContentGenerator()
}
