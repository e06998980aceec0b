/*
 * Configures a challenge that reuses the word question content holder and word cell renderer, with
 * an explanation-based result generator and isQuestionEffectViewShowOnlyMaru returning false. It
 * extends the default builder rather than the shooter builder, so only these four choices differ
 * from the defaults.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import android.view.LayoutInflater;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer;
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder;

import word.WordQuestionCellViewRenderer;
import word.WordQuestionContentViewHolder;

import resultcontent.ExplanationResultContentGenerator;
import resultcontent.QuestionResultContentGenerator;

public class ShooterMCLongQuestionChallengeActivityBuilder extends DefaultChallengeActivityBuilder {

  @Override
  public boolean isQuestionEffectViewShowOnlyMaru() {
    return false;
  }


  @Override
  public QuestionContentViewHolder buildQuestionContentViewHolder(ChallengeActivity activity){
    return new WordQuestionContentViewHolder(activity);
  }

  @Override
  protected QuestionResultContentGenerator buildQuestionResultContentGenerator(ChallengeActivity activity) {
    // A new generator is created on each call, so built activities do not share one.
    return  new ExplanationResultContentGenerator();
  }

  @Override
  public QuestionCellViewRenderer buildQuestionCellViewRenderer(ChallengeActivity context){
    LayoutInflater inflater = LayoutInflater.from(context);
    // Cells are inflated through the activity's LayoutInflater using the shooter description
    // question row layout.
    return new WordQuestionCellViewRenderer(inflater, R.layout.qk_shooter_description_question_row);
  }
}
