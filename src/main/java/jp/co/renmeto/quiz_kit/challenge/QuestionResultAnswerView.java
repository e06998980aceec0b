/*
 * Shows the answer for a challenge and user choice, can be cleared, and exposes its root View.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.view.View;

import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

public interface QuestionResultAnswerView {
  void showAnswer(Challenge challenge, UserChoice userChoice);
  void clear();
  View getView();
}
