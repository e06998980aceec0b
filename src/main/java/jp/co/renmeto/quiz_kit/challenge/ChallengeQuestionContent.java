/*
 * Question content is first bound to its challenge, then told of each user choice along with the
 * challenge service.
 */
package jp.co.renmeto.quiz_kit.challenge;

import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

public interface ChallengeQuestionContent {
  void bindChallenge(Challenge challenge);

  void onUserChoice(ChallengeService challengeService, UserChoice userChoice);
}
