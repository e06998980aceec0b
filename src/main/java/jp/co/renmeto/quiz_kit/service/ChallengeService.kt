package jp.co.renmeto.quiz_kit.service

import android.content.Context
import java.io.IOException
import jp.co.renmeto.quiz_kit.model.challenge.Challenge

/**
 * The rules around one challenge: what its pause and result screens say, which buttons the result
 * screen has, and how progress is saved.
 */
interface ChallengeService {
    val challenge: Challenge

    fun getCannotChallengeMessageResID(): Int
    fun getPauseTitleResID(): Int
    fun getPauseMessageResID(): Int
    fun getPauseActionResID(): Int
    fun getChallengeResultTitleResID(): Int
    fun getChallengeResultImageResID(): Int
    fun getScoreHTML(context: Context): String
    fun getSubScoreHTML(context: Context): String
    /**
     * Paired with getSubScoreHTML, which callers use only when this returns true.
     */
    fun hasSubScore(): Boolean
    fun hasRetryButton(): Boolean
    fun hasRetryAd(): Boolean
    fun hasNextButton(): Boolean
    fun hasGotoTopButton(): Boolean

    /**
     * For Java callers this makes IOException a checked exception they must handle; Kotlin callers
     * are not forced to catch it.
     */
    @Throws(IOException::class)
    fun save(context: Context)

    fun submitScore(context: Context)
}
