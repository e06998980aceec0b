/*
 * Supplies the survival challenge's screen texts, score markup and result-screen buttons to the
 * shared challenge flow through ChallengeService. Scores come from a SurvivalRanking built fresh
 * from the challenge status on each call, so they reflect the status at the moment of rendering.
 * save persists the quiz category's parameters at most once per service instance, and only once
 * the challenge has a result.
 */
package app.survival;

import android.content.Context;

import java.io.IOException;
import java.util.Locale;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallenge;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalRanking;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

public class SurvivalChallengeService implements ChallengeService {
  SurvivalChallenge challenge;
  /**
   * Set by the first save that passes the result check, after which every later save returns
   * without writing.
   */
  boolean saved = false;

  public SurvivalChallengeService(SurvivalChallenge challenge) {
    this.challenge = challenge;
  }

  @Override
  public int getCannotChallengeMessageResID() {
    return 0;
  }

  @Override
  public int getPauseActionResID() {
    return R.string.qk_challenge_give_up;
  }

  @Override
  public int getPauseMessageResID() {
    return R.string.qk_challenge_give_up_message;
  }

  @Override
  public int getPauseTitleResID() {
    return R.string.qk_challenge_pause;
  }

  @Override
  public int getChallengeResultTitleResID() {
    return R.string.qk_challenge_survival_wrong_questions;
  }

  @Override
  public int getChallengeResultImageResID() {
    return 0;
  }

  @Override
  public String getScoreHTML(Context context) {
    // The points sit in one small tag and the unit label in four nested small tags, so the label
    // renders much smaller than the number.
    return String.format(Locale.JAPAN, "<small>%d</small><small><small><small><small>%s</small></small></small></small>",
            (new SurvivalRanking(challenge.getStatus())).getPoint(), context.getString(R.string.qk_challenge_survival_point));
  }

  @Override
  public String getSubScoreHTML(Context context) {
    SurvivalRanking ranking = new SurvivalRanking(challenge.getStatus());
    // The correct-answer string resource is itself a format pattern, filled with the correct
    // count, and the ranking name follows it in red.
    return String.format(Locale.JAPAN, "%s <font color=#FF0000>%s</font>",
            String.format(Locale.JAPAN, context.getString(R.string.qk_challenge_survival_num_of_correct_answers), ranking.getMaruCount()),
            ranking.getName());
  }

  @Override
  public boolean hasSubScore() {
    return true;
  }

  @Override
  public Challenge getChallenge() {
    return challenge;
  }

  @Override
  public boolean hasRetryButton() {
    return true;
  }

  @Override
  public boolean hasRetryAd() {
    return true;
  }

  @Override
  public boolean hasNextButton() {
    return false;
  }

  @Override
  public boolean hasGotoTopButton() {
    return true;
  }

  @Override
  public void save(Context context) throws IOException {
    if (challenge.getResult() == null) return;
    // Tested after the null-result check, so a call made before a result exists does not use up
    // the single save.
    if (saved) return;
    saved = true;

    challenge.getQuizCategory().saveQuizCategoryParams(context);
  }

  @Override
  public void submitScore(Context context) {

  }
}
