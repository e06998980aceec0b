/*
 * Supplies the result-screen texts, button flags and save behaviour for a regular quiz challenge,
 * reading every value from the wrapped challenge. Construction records each question's bookmark
 * flag. save compares the current flags with that record, so saveQuiz runs when a result is first
 * saved and afterwards only when bookmarks differ. The record is refreshed before each save. The
 * sub-score text checks showRecordTime first and the category's cleared state second.
 */
package challenge.result

import android.content.Context
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.service.ChallengeService
import challenge.QuizChallenge
import java.util.Locale

/** 通常のクイズ */
open class QuizChallengeService(override val challenge: QuizChallenge) : ChallengeService {

    /** 記録を保存したか */
    private var recordSaved = false

    /** ブックマーク状態のスナップショット */
    private var bookmarkStates = listOf<Boolean>()
        private set

    init {
        // Must run at construction so that bookmarksChanged has a baseline; with the initial empty
        // list, no index is checked and bookmarksChanged is always false.
        snapshotBookmarks()
    }

    val quiz: Quiz get() = challenge.quiz

    override fun getCannotChallengeMessageResID() = challenge.quiz.cannotChallengeMessage

    private val isCategoryCleared get() = challenge.quizCategory.isCleared
    /**
     * Record time is shown only when challengeTime is positive and the quiz enables it; a zero
     * challengeTime falls through to the certificate text.
     */
    private val showRecordTime get() = (challenge.challengeTime > 0 && challenge.quiz.isShowRecordTimeOnChallengeResult)

    override fun getChallengeResultTitleResID() = R.string.qk_result
    override fun getChallengeResultImageResID() = AppConfigHolder.style.challengeResultImageResourceID(challenge)

    /**
     * Walks only the snapshot's indices, so questions[it] needs at least as many questions as the
     * snapshot holds.
     */
    private fun bookmarksChanged() = bookmarkStates.indices.any {
        bookmarkStates[it] != challenge.quiz.questions[it].isBookmarked
    }

    private fun snapshotBookmarks() {
        bookmarkStates = challenge.quiz.questions.map { it.isBookmarked }
    }

    override fun hasGotoTopButton() = challenge.quiz.hasGotoTopButton
    override fun hasRetryButton() = true
    override fun hasNextButton() = challenge.quiz.hasNextButton
    override fun hasRetryAd() = challenge.quiz.hasRetryAd

    /**
     * With a null result the %d slot formats as "null"; a score of 80 gives "80" followed by the
     * qk_point string.
     */
    override fun getScoreHTML(context: Context) =
        String.format(Locale.JAPAN, "%d%s", challenge.result?.score, context.getString(R.string.qk_point))

    override fun getSubScoreHTML(context: Context): String {
        // recordTime is in milliseconds and is divided by 1000.0 for %.1f, so 12345 gives "12.3";
        // a null result or recordTime gives "0.0".
        val recordTimeHTML = String.format(
            Locale.JAPAN,
            "%s%s%s <font color=#FF0000>%.1f</font> %s",

            // 自己ベスト更新
            (if (challenge.result?.isNewRecordTime == true) String.format(
                Locale.JAPAN,
                "<font color=#FF0000><small>%s</small></font> ",
                context.getString(R.string.qk_record_updated)
            ) else ""),

            context.getString(R.string.qk_manten),

            // 記録
            context.getString(R.string.qk_record),

            // 記録時間
            ((challenge.result?.recordTime ?: 0L) / 1000.0),

            // 秒
            context.getString(R.string.qk_seconds)
        )

        val untilCertificate = context.getString(
            R.string.qk_award_certificate_until_get,
            challenge.quizCategory.unclearedQuestionsCount
        )

        // Record text wins over the certificate countdown, and an already cleared category without
        // record time gives an empty string.
        return if (showRecordTime) recordTimeHTML else if (!isCategoryCleared) untilCertificate else ""
    }

    /**
     * Mirrors getSubScoreHTML's branches, but under showRecordTime it also needs a cleared result,
     * so record text can be built while this returns false.
     */
    override fun hasSubScore() =
        if (showRecordTime) challenge.result?.isClear == true else !isCategoryCleared

    override fun save(context: Context) {
        // 結果がなければブックマークが変わったときだけ保存する
        if(challenge.result == null){
            if(bookmarksChanged()) {
                snapshotBookmarks()
                AppConfigHolder.studyApp.saveQuiz()
            }
        }else{
            // The first save after a result exists always writes, once per service instance; later
            // calls write only on bookmark changes.
            if(recordSaved == false){
                recordSaved = true
                snapshotBookmarks()
                AppConfigHolder.studyApp.saveQuiz()
            }else if(bookmarksChanged()){
                snapshotBookmarks()
                AppConfigHolder.studyApp.saveQuiz()
            }
        }
    }

    /**
     * Score submission does nothing for this challenge type.
     */
    override fun submitScore(context: Context) = Unit

    override fun getPauseTitleResID() = R.string.qk_challenge_pause
    override fun getPauseMessageResID() = R.string.qk_challenge_give_up_message
    override fun getPauseActionResID() = R.string.qk_challenge_give_up
}
