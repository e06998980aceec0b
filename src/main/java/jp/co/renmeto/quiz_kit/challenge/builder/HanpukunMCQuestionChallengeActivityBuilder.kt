/*
 * Variant of the multiple-choice builder that changes only two things: the sound player, and the
 * result content generator, which becomes HanpukunResultContentGenerator.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer
import resultcontent.HanpukunResultContentGenerator
import resultcontent.QuestionResultContentGenerator

class HanpukunMCQuestionChallengeActivityBuilder : MCQuestionChallengeActivityBuilder() {

    /**
     * correctAnswerOnly is false here regardless of isQuestionEffectViewShowOnlyMaru(), unlike the
     * manual kanji-reading builder, which ties it to that flag.
     */
    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundPlayer {
        return ChallengeSoundPlayer(
            answerSoundEnabled = true,
            correctAnswerOnly = false
        )
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator {
        return HanpukunResultContentGenerator()
    }
}
