/*
 * Assembles a kanji-reading challenge with manually entered answers. A
 * ManualQuestionContentViewHolder shows the question and ManualAnswerChallenge produces the result
 * content. ManualResultEffectViewHolder and KanjiYomiQuestionResultEffectViewHolder present the
 * results. isQuestionEffectViewShowOnlyMaru() is forced to false here and is read by both the
 * sound player and the result effect holder, so changing it affects both.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.view.LayoutInflater

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual.ManualAnswerChallenge
import jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual.ManualQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual.ManualResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual.ResultRowRenderer
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.QuizCategory
import resultcontent.QuestionResultContentGenerator

class KanjiYomiManualQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {

    /**
     * 問題行のセルViewの構成要素のViewHolderを作成します。
     * @return QuestionCellViewRenderer
     */
    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity) =
        ResultRowRenderer(LayoutInflater.from(challengeActivity))

    /**
     * The second argument comes from isQuestionEffectViewShowOnlyMaru(), which returns false in
     * this class, so the player is built as ChallengeSoundPlayer(true, false).
     */
    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity)
            = ChallengeSoundPlayer(true, isQuestionEffectViewShowOnlyMaru()).apply {
        // The last-question sound is enabled on the same player instance before it is returned.
        setPlayLastQuestionSound(true)
    }

    /**
     * 問題の内容のViewHolderを作成します。
     * @return 問題内容のViewHolder
     */
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder =
        ManualQuestionContentViewHolder(
            activity = challengeActivity,
            layoutResID = R.layout.qk_challenge_kanji_yomi_manual_question_content,
            questionDescriptionResID = R.id.qk_challenge_question_description
        )

    /**
     * The generator reads challengeActivity.challenge and bookmarksEnabled(challengeActivity) at
     * build time, so both must already be available on the activity.
     */
    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator
            = ManualAnswerChallenge(challengeActivity.challenge, bookmarksEnabled = bookmarksEnabled(challengeActivity))

    /**
     * summary is taken from the builder's questionResultContentGenerator property, and
     * shouldHideAnimation is always true for this holder.
     */
    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder =
        ManualResultEffectViewHolder(
            activity = challengeActivity,
            onlyMaru = isQuestionEffectViewShowOnlyMaru(),
            summary = questionResultContentGenerator.resultSummary(),
            shouldHideAnimation = true
        )

    /**
     * 問題結果の構成要素のViewHolderを作成します。
     */
    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder
    ): QuestionResultViewHolder {
        // Unlike the HTML and Korean builders, which pass the builder itself, this passes the
        // generator and the effect holder directly.
        return KanjiYomiQuestionResultEffectViewHolder(
            challengeActivity,
            questionResultContentGenerator,
            questionResultEffectViewHolder
        )
    }

    /**
     * Returning false here also sets the second ChallengeSoundPlayer argument and the onlyMaru
     * flag of the result effect holder.
     */
    override fun isQuestionEffectViewShowOnlyMaru() = false

    /**
     * Reuses the shuriken challenge description text through a getter.
     */
    override val challengeDescriptionResID get() = R.string.qk_challenge_description_shuriken

    /**
     * チャレンジパラメータを作成します。
     * @return チャレンジパラメータ
     */
    override fun survivalChallengeParam(quizCategory: QuizCategory) =
        SurvivalChallengeParam.NORMAL_PARAM
}
