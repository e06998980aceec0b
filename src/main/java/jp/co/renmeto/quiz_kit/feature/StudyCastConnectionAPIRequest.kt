/*
 * Sends StudyCast synchronize and time-add calls. Each public method serialises its parameters to
 * JSON with Gson and passes them to requestTo, which sends the HTTP call on an IO coroutine and
 * reports back through the completion callback. parseResult then maps the Fuel response triple to
 * a QuizResult by status code. The companion's apiBaseUrl is shared mutable state that is read
 * when each request is sent, so setting it affects later requests from every instance.
 */
package jp.co.renmeto.quiz_kit.feature

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.FuelManager
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.coroutines.awaitStringResponseResult
import com.github.kittinunf.result.Result
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Talks to the StudyCast API; the production flag picks the production or staging host for both
 * endpoints, unless [apiBaseUrl] (the base-URL setting) replaces that host.
 */
internal class StudyCastConnectionAPIRequest(production: Boolean) {


    private val synchronizeUrl = if (production) {
        "https://app.studycast.jp/api/v1/studyCasts/synchronize"

    } else {
        "https://api-stg.studycast.jp/api/v1/studyCasts/synchronize"
    }

    private val timeAddUrl = if (production) {
        "https://app.studycast.jp/api/v1/studyCasts/timeAdd"

    } else {
        "https://api-stg.studycast.jp/api/v1/studyCasts/timeAdd"
    }

    /**
     * Sends a PATCH whose JSON body holds only the user key, e.g. {"userKey":"u1"}. It returns at
     * once, and completion runs later on an IO thread.
     */
    fun synchronize(
        apiKey: String,
        userKey: String,
        completion: (QuizResult) -> Unit
    ) {

        val params = mapOf<String, Any>(
            "userKey" to userKey
        )
        val gson = Gson()
        val paramsJson = gson.toJson(params)

        requestTo(
            apiEndPoint = synchronizeUrl,
            httpMethod = "PATCH",
            apiKey = apiKey,
            paramsJson = paramsJson,
            completion = completion
        )
    }

    /**
     * POSTs userKey, category and time as one JSON object. time is serialised as a JSON number,
     * e.g. {"userKey":"u1","category":"c","time":30}.
     */
    fun addTime(
        apiKey: String,
        userKey: String,
        category: String,
        time: Int,
        completion: (QuizResult) -> Unit
    ) {

        val params = mapOf<String, Any>(
            "userKey" to userKey,
            "category" to category ,
            "time" to time
        )
        val gson = Gson()
        val paramsJson = gson.toJson(params)

        requestTo(
            apiEndPoint = timeAddUrl,
            httpMethod = "POST",
            apiKey = apiKey,
            paramsJson = paramsJson,
            completion = completion
        )
    }



    private fun requestTo(
        apiEndPoint: String,
        httpMethod: String,
        apiKey: String,
        paramsJson: String,
        completion: (QuizResult) -> Unit,
    ) {
        // Sets forceMethods on the process-wide FuelManager instance on every call, so the setting
        // also applies to any other Fuel request in the app. It lets the PATCH below go out with
        // that method.
        FuelManager.instance.forceMethods = true
        val header = mapOf(
            "Content-Type" to "application/json",
            "Authorization" to "Bearer $apiKey"
        )

        // GlobalScope ties the request to no lifecycle, so it keeps running after the caller is
        // gone and cannot be cancelled from here.
        GlobalScope.launch(Dispatchers.IO) {
            // Any method other than "PATCH" is sent as POST. withBaseUrl is applied at this point,
            // so the base URL in effect at send time is used.
            val responseResult =
                (if (httpMethod == "PATCH") Fuel.patch(withBaseUrl(apiEndPoint)) else Fuel.post(withBaseUrl(apiEndPoint)))
                    .header(header)
                    .body(paramsJson)
                    .awaitStringResponseResult()
            // completion is invoked on the IO dispatcher, not the main thread, and this also
            // happens when the request failed.
            completion.invoke(parseResult(responseResult))
        }
    }

    companion object {
        /**
         * scheme://host[:port] that replaces the endpoints' host when not blank (a setting: runs
         * and tests point it at a local stand-in server).
         */
        var apiBaseUrl: String = ""

        /**
         * Keeps only the endpoint's path. A base ending in "/" loses that slash, and then
         * /api/v1/studyCasts/synchronize is appended, so scheme, host and port all come from the
         * base.
         */
        private fun withBaseUrl(endPoint: String): String =
            if (apiBaseUrl.isBlank()) endPoint else apiBaseUrl.trimEnd('/') + java.net.URL(endPoint).path

        /**
         * Chooses the outcome by status code alone; the FuelError half of the Result is never
         * inspected. For example, 200 yields Success with the body, or the text "success" when no
         * body was read.
         */
        fun parseResult(responseResult: Triple<Request, Response, Result<String, FuelError>>): QuizResult {
            val (_, response, result) = responseResult
            val (body, error) = result
            return when (response.statusCode) {
                200 -> QuizResult.Success(body ?: "success")
                400 -> {
                    if (body != null) {
                        // The parsed 400 body is not used (a body that is not JSON is skipped); the
                        // returned error always has code 400 and sub-code 0.
                        runCatching { Gson().fromJson(body, ApiBadRequestBody::class.java) }.getOrNull()?.let {

                        }
                    }
                    QuizResult.Error(
                        StudyCastConnectionAPIException(400, 0, "invalid api 400 Error")
                    )
                }
                else -> {
                    // Any status other than 200 and 400, e.g. 500 or 401, gives an Error that
                    // carries that status with sub-code 0.
                    if (body != null) {

                        runCatching { Gson().fromJson(body, ApiErrorBody::class.java) }.getOrNull()?.let {

                        }
                    }
                    QuizResult.Error(
                        StudyCastConnectionAPIException(response.statusCode, 0, "invalid api other Error")
                    )
                }
            }

        }
    }
}
