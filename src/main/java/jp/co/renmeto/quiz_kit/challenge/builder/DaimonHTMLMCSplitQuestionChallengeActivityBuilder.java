/*
 * Variant of the Daimon HTML multiple-choice challenge builder that supplies its own description
 * string and builds the question content holder with its second argument set to true. Everything
 * else comes from the parent builder.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder;
import jp.co.renmeto.quiz_kit.challenge.html_mc.DaimonHTMLMCQuestionContentViewHolder;

public class DaimonHTMLMCSplitQuestionChallengeActivityBuilder extends DaimonHTMLMCQuestionChallengeActivityBuilder{
  @Override
  public int getChallengeDescriptionResID() {
    return R.string.qk_challenge_description_daimon_html_mc_split;
  }

  @Override
  public QuestionContentViewHolder buildQuestionContentViewHolder(ChallengeActivity context){
    return (new DaimonHTMLMCQuestionContentViewHolder(context, true));
  }
}
