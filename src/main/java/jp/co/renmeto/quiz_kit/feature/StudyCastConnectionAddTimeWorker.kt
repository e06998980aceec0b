/*
 * Runs as a WorkManager worker that validates its input data, sends one StudyCast time-add request
 * and blocks until that request's callback fires. A missing or invalid input fails the work
 * permanently with an errorMessage in the output data. An API error is logged and leads to a
 * retry, and a success response finishes the work.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import config.AppConfigHolder
import java.util.concurrent.CountDownLatch
import app.util.DebugLog

class StudyCastConnectionAddTimeWorker(context: Context, params: WorkerParameters) :
    Worker(context,params) {

    /**
     * Puts the message under the "errorMessage" key, so whoever observes the failed work can read
     * the reason from its output data.
     */
    fun buildErrorMessage(message: String) : Data {
        return Data.Builder().apply {
            putString("errorMessage",message)
        }.build()
    }
    override fun doWork(): Result {
        val userKey = inputData.getString("userKey")
        if (userKey == null) {
            return Result.failure(buildErrorMessage("userKey is Invalid"))
        }

        val apiKey = inputData.getString("apiKey")
        if (apiKey == null) {
            return Result.failure(buildErrorMessage("apiKey is Invalid"))
        }

        // An absent time defaults to 0, so it is rejected just like a zero or negative value.
        val time = inputData.getInt("time", 0)
        if (time <= 0) {
            return Result.failure(buildErrorMessage("time($time is Invalid"))
        }

        val category = inputData.getString("category")
        if (category == null) {
            return Result.failure(buildErrorMessage("category is Invalid"))
        }

        // When isProduction is absent, the request goes to the staging host.
        val isProduction = inputData.getBoolean("isProduction", false)

        val done = CountDownLatch(1)
        // Written on the IO thread and read after await(); the countDown/await pair makes that
        // write visible here.
        var failed = false
        val studyCastConnectionAPIRequest = StudyCastConnectionAPIRequest(isProduction)
        studyCastConnectionAPIRequest.addTime(
            apiKey = apiKey,
            userKey = userKey,
            category = category,
            time = time) { result ->
            when (result) {
                is QuizResult.Success<*> -> {
                }
                is QuizResult.Error -> {
                    val analysisTracker = AppConfigHolder.tracker()
                    analysisTracker.log("StudyCastConnection#addTime Error:${result.exception.localizedMessage}")
                    DebugLog.log("StudyCastConnection AddTimex${result.exception.localizedMessage}")
                    failed = true
                }
            }
            done.countDown()
        }

        // Waits for the request (its completion runs on an IO thread); an API error is logged and
        // the work is retried later.
        done.await()
        return if (failed) Result.retry() else Result.success()
    }

}
