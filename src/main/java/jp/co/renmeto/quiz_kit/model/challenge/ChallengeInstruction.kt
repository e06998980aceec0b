package jp.co.renmeto.quiz_kit.model.challenge

/**
 * The instruction text shown before the first question of a challenge.
 */
class ChallengeInstruction(val title: String, val body: String)
