/*
 * Inflates the result layout and fills it from the challenge service: the score and sub score as
 * HTML, the level, the result image, and the retry, next and top buttons, whose visibility the
 * service decides. getView returns the screen only after buildViews has run. buildViews ends by
 * handing the list view to buildList, which this class hides and subclasses can fill.
 */
package jp.co.renmeto.quiz_kit.challenge.result

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity

/**
 * The result screen without the question list: score, sub score, level and the retry / next / top
 * buttons the challenge service allows.
 */
open class SimpleChallengeResultViewHolder(protected val challengeActivity: ChallengeActivity) : ResultViewBuilder {
    /**
     * Null until buildViews runs; each call inflates and stores a new root.
     */
    private var view: ViewGroup? = null

    override val titleResID: Int
        get() = challengeActivity.challengeService.getChallengeResultTitleResID()

    override fun getView(): View? = view

    override fun getChallengeResultViewShowDelay(): Int = 500

    override fun buildViews() {
        val service = challengeActivity.challengeService
        val challenge = service.challenge
        // Inflated against the challenge view to get layout params, but not attached; the caller
        // adds it to the screen.
        val root = LayoutInflater.from(challengeActivity)
            .inflate(R.layout.qk_challenge_result, challengeActivity.view, false) as ViewGroup
        view = root
        root.findViewById<TextView>(R.id.qk_challenge_result_score).text =
            HtmlCompat.fromHtml(service.getScoreHTML(challengeActivity), HtmlCompat.FROM_HTML_MODE_LEGACY)
        root.findViewById<TextView>(R.id.qk_challenge_result_sub_score).apply {
            visibility = if (service.hasSubScore()) View.VISIBLE else View.GONE
            text = HtmlCompat.fromHtml(service.getSubScoreHTML(challengeActivity), HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
        root.findViewById<TextView>(R.id.qk_challenge_result_level).text =
            challengeActivity.getString(R.string.qk_challenge_result_level, challenge.result?.level ?: 0)
        root.findViewById<ImageView>(R.id.qk_challenge_result_image).apply {
            val imageResID = service.getChallengeResultImageResID()
            // Resource id 0 means no image, so the image view is hidden rather than left empty.
            if (imageResID != 0) setImageResource(imageResID) else visibility = View.GONE
        }
        root.findViewById<Button>(R.id.qk_challenge_result_retry).apply {
            visibility = if (service.hasRetryButton()) View.VISIBLE else View.GONE
            // Retry restarts the challenge from the start, but the restart is handed to the retry
            // wall executor as its action rather than called directly.
            setOnClickListener { challengeActivity.retryWallActionExecutor.execute(challengeActivity) { challengeActivity.retryFromStart(false) } }
        }
        root.findViewById<Button>(R.id.qk_challenge_result_next).apply {
            // Next shows only when the service allows it and this is not the last challenge, so it
            // stays hidden on the final challenge even if hasNextButton is true. Its action goes
            // through the next wall executor in the same way.
            visibility = if (service.hasNextButton() && !challenge.isLastChallenge) View.VISIBLE else View.GONE
            setOnClickListener { challengeActivity.nextWallActionExecutor.execute(challengeActivity) { challengeActivity.startNextChallenge(false) } }
        }
        root.findViewById<Button>(R.id.qk_challenge_result_top).apply {
            visibility = if (service.hasGotoTopButton()) View.VISIBLE else View.GONE
            // Top closes the challenge screen.
            setOnClickListener { challengeActivity.finish() }
        }
        buildList(root.findViewById(R.id.qk_challenge_result_list))
    }

    /**
     * The simple screen lists no questions.
     */
    protected open fun buildList(listView: android.widget.ListView) {
        listView.visibility = View.GONE
    }
}
