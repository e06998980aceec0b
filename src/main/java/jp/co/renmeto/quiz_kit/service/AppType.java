/*
 * Declares what differs by kind of app: the debug and reset entries added to the settings screen,
 * the list cells, challenge and result builder made for a quiz, the feature switches, and the
 * award certificates.
 */
package jp.co.renmeto.quiz_kit.service;

import android.content.Context;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;

import cells.CellViewModel;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeMenuItem;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer;
import jp.co.renmeto.quiz_kit.challenge.result.ResultViewBuilder;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TestQuiz;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLatency;
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.setting.BaseSettingsFragment;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import challenge.QuizChallenge;

/**
 * The kind of app (drill, trial exam, …), named by R.string.qk_app_type. A Java interface, so its
 * getters read as properties from Kotlin (appType.challengeMusicPlayerIsPlayQuizResult2).
 */
public interface AppType {
    /**
     * Both settings builders get the fragment and the root screen; GeneralSettingsFragment calls
     * createResetSettings with the root it is filling.
     */
    PreferenceCategory createDebugSettings(BaseSettingsFragment settingsFragment, PreferenceScreen root);

    PreferenceCategory createResetSettings(BaseSettingsFragment settingsFragment, PreferenceScreen root);

    String getChallengeQuestionIndexString(Context context, Challenge challenge);

    ChallengeMenuItem buildQuestionBarButtonItem(boolean hasAnswerView);

    CellViewModel buildChallengeListQuizViewModel(Quiz quiz, ClickLocker clickLocker);

    CellViewModel buildChallengeListTestQuizViewModel(TestQuiz quiz, ClickLocker clickLocker);

    QuizChallenge buildQuizChallengeFrom(Quiz quiz);

    ResultViewBuilder buildChallengeResultViewHolder(ChallengeActivity challengeActivity, QuestionCellViewRenderer renderer);

    boolean getCardEnabled();

    boolean getHasTutorial();

    boolean isAnswerOKNG();

    TegakiRecognitionLatency getDefaultTegakiLatency();

    boolean getQuizEnabled();

    boolean isRequestReviewOnChallengeResult();

    boolean getChallengeMusicPlayerIsPlayQuizResult2();

    int mantenNameResIDFromQuiz(Quiz quiz);

    /**
     * The only switch that is given a Context.
     */
    boolean isChallengedQuestionsEnabled(Context context);

    /**
     * These return classes, not instances, so a screen is named without being created.
     */
    Class<?> challengeListActivityClass();

    Class<?> studyActivityClass();

    /**
     * One certificate is made without a category, the other for a given QuizCategory.
     */
    AwardCertificate makeModelAwardCertificate();

    AwardCertificate makeQuizCategoryAwardCertificate(QuizCategory quizCategory);
}
