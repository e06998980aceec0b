/*
 * Reuses the card drill builder as is, with no overrides.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

class EikaiwaNativeQuestionChallengeActivityBuilder : CardDrillQuestionChallengeActivityBuilder()
