/*
 * Configures a shooter challenge answered with buttons. It picks the sound player's two flags,
 * returns false from isQuestionEffectViewShowOnlyMaru, builds a button content holder, and uses
 * the shared shooter result content generator instead of creating a new one.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer;
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder;
import jp.co.renmeto.quiz_kit.challenge.shooter.ShooterButtonContentViewHolder;

import resultcontent.ChallengeResultContentGenerators;
import resultcontent.QuestionResultContentGenerator;

public class ShooterButtonQuestionChallengeActivityBuilder extends ShooterChallengeActivityBuilder {
  /**
   * Keeps the holder last built by buildQuestionContentViewHolder; null until that method runs,
   * replaced on each call.
   */
  private QuestionContentViewHolder mContentViewHolder = null;

  @Override
  public ChallengeSoundPlayer buildChallengeMusicPlayer(ChallengeActivity context) {
    return new ChallengeSoundPlayer(true, false);
  }

  @Override
  public boolean isQuestionEffectViewShowOnlyMaru() {
    return false;
  }

  @Override
  public QuestionContentViewHolder buildQuestionContentViewHolder(ChallengeActivity context) {
    QuestionContentViewHolder holder = new ShooterButtonContentViewHolder(context);
    mContentViewHolder = holder;
    return holder;
  }

  @Override
  protected QuestionResultContentGenerator buildQuestionResultContentGenerator(ChallengeActivity context){
    // A shared generator instance, so every activity built here uses the same object.
    return ChallengeResultContentGenerators.shooter;
  }
}
