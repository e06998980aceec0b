/*
 * Shuriken multiple-choice builder that inherits everything from
 * ShurikenQuestionChallengeActivityBuilder and changes nothing.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

class ShurikenMCQuestionChallengeActivityBuilder : ShurikenQuestionChallengeActivityBuilder()
