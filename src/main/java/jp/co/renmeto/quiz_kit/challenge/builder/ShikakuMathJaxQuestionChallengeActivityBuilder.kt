/*
 * Qualification builder for MathJax content. The content view comes from createMathJax with the
 * MathJax layout and the inherited true question-index flag, and the answer web view is made by
 * HtmlQuestionWebViewFactory.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.content.Context
import mathjax.HtmlQuestionWebViewFactory
import resultcontent.QuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.html.HtmlQuestionWebView
import jp.co.renmeto.quiz_kit.challenge.html_mc.HTMLMCQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.shikaku.BaseShikakuResultContentGenerator

class ShikakuMathJaxQuestionChallengeActivityBuilder : ShikakuQuestionChallengeActivityBuilder()
{
	override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder
	{
		return HTMLMCQuestionContentViewHolder.createMathJax(challengeActivity, R.layout.qk_challenge_html_mc_math_jax_question_content, isDescriptionViewRenderQuestionIndex())
	}

	override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator
	{
		// Same generator type as the parent's, so this override leaves result content unchanged.
		return BaseShikakuResultContentGenerator()
	}

	override fun provideAnswerHTMLQuestionWebView(context: Context): HtmlQuestionWebView
	{
		// Hands the given Context to the factory rather than using the challenge activity.
		return HtmlQuestionWebViewFactory.create(context)
	}
}
