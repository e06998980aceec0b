/*
 * Reuses ShurikenQuestionChallengeActivityBuilder unchanged, with no overrides of its own.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

class SengokuBusyoQuestionChallengeActivityBuilder : ShurikenQuestionChallengeActivityBuilder()
