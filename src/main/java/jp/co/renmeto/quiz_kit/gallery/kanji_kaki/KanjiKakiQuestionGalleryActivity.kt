/*
 * Shows one kanji question at a time from a GalleryDataSource taken from the Intent: the answer
 * plus the question's onyomi, kunyomi, kakusu, busyu and jyukugo. The data source holds the
 * current position. The next and previous buttons move that position and then call
 * refreshQuestion, which redraws every field, sets button visibility and records one page view per
 * shown question. The result icon appears only when the data source's isShowAnswerKind is set.
 * Background music is switched on by a boolean Intent extra.
 */
package jp.co.renmeto.quiz_kit.gallery.kanji_kaki

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.CommonActivity
import jp.co.renmeto.quiz_kit.model.GalleryDataSource
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.KanjiKakiQuestion
import jp.co.renmeto.quiz_kit.style.QKStyle
import config.AppConfigHolder
import intents.QuestionIntents

class KanjiKakiQuestionGalleryActivity : CommonActivity() {

    override fun getPageName(): String {
        return "gallery/questions"
    }

    override fun getPageParam(): String {
        return ""
    }

    override fun shouldShowFooterAd(): Boolean {
        return true
    }

    override fun shouldTrackPage(): Boolean {
        // Pages are tracked per question in refreshQuestion().
        return false
    }

    override fun isBgmEnabled(): Boolean {
        // Returns false when there is no Intent or the extra is missing.
        return intent?.getBooleanExtra("jp.co.renmeto.is_play_music", false) ?: false
    }

    override fun getStyle(): QKStyle? {
        // galleryDataSource is lateinit and set in prepare(), so the style is available only after
        // prepare() has run.
        return galleryDataSource.qkStyle
    }

    override fun getLayoutResId(): Int =
        R.layout.qk_gallery_kanji_kaki_question

    private var resultIcon: ImageView? = null

    private var nextButton: View? = null
    private var prevButton: View? = null

    private var kanjiView: TextView? = null
    private var onyomiView: TextView? = null
    private var kunyomiView: TextView? = null
    private var kakusuView: TextView? = null
    private var busyuView: TextView? = null
    private var jyukugoView: TextView? = null

    private lateinit var galleryDataSource: GalleryDataSource

    override fun prepare() {
        galleryDataSource = QuestionIntents.getGalleryDataSource(intent)
    }

    /**
     * MARU, SANKAKU and BATSU each map to their own icon. Null or any other kind falls back to the
     * timeover icon.
     */
    fun getResultIconRes(answerKind: AnswerKind?): Int {
        return when (answerKind) {
            AnswerKind.MARU -> R.drawable.qk_challenge_result_answer_maru
            AnswerKind.SANKAKU -> R.drawable.qk_challenge_result_answer_sankaku
            AnswerKind.BATSU -> R.drawable.qk_challenge_result_answer_batsu
            else -> R.drawable.qk_challenge_result_answer_timeover
        }
    }

    fun refreshQuestion() {
        // Requires the data source's current question to be a KanjiKakiQuestion, or this cast
        // throws ClassCastException.
        val question = galleryDataSource.currentQuestion as KanjiKakiQuestion

        // Tracks the page once per displayed question, with the question id as the parameter.
        // Default page tracking is turned off in shouldTrackPage.
        AppConfigHolder.tracker().trackPage(this, getPageName(), question.id)

        kanjiView?.text = question.answer
        onyomiView?.text = question.onyomi
        kunyomiView?.text = question.kunyomi
        kakusuView?.text = question.kakusu.toString()
        busyuView?.text = question.busyu
        jyukugoView?.text = question.jyukugo

        // The icon image is updated only when answer kinds are shown; its visibility is set once
        // in onCreate.
        if (galleryDataSource.isShowAnswerKind) {
            resultIcon?.setImageResource(getResultIconRes(galleryDataSource.currentAnswerKind))
        }

        // INVISIBLE keeps the button's space in the layout, so the other views do not move when
        // one end of the list is reached.
        nextButton?.visibility = if (galleryDataSource.hasNextQuestion()) View.VISIBLE else View.INVISIBLE
        prevButton?.visibility = if (galleryDataSource.hasPrevQuestion()) View.VISIBLE else View.INVISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = galleryDataSource.name

        resultIcon = findViewById<ImageView>(R.id.qk_gallery_question_result_icon)
        nextButton = findViewById(R.id.qk_gallery_next_question)
        prevButton = findViewById(R.id.qk_gallery_prev_question)
        kanjiView = findViewById<TextView>(R.id.qk_gallery_kanji)
        onyomiView = findViewById<TextView>(R.id.qk_gallery_kanji_onyomi)
        kunyomiView = findViewById<TextView>(R.id.qk_gallery_kanji_kunyomi)
        kakusuView = findViewById<TextView>(R.id.qk_gallery_kanji_kakusu)
        busyuView = findViewById<TextView>(R.id.qk_gallery_kanji_busyu)
        jyukugoView = findViewById<TextView>(R.id.qk_gallery_kanji_jyukugo)

        // Visibility is decided once here, because isShowAnswerKind is taken to stay fixed for the
        // whole screen.
        resultIcon?.visibility = if (galleryDataSource.isShowAnswerKind) View.VISIBLE else View.INVISIBLE

        nextButton?.setOnClickListener { v -> onNextClicked(this, v) }
        prevButton?.setOnClickListener { v -> onPrevClicked(this, v) }

        // A blank font path means no custom font is used. Otherwise the font is loaded from assets
        // and applied only to the kanji view.
        val userInputAnswerFont = getString(R.string.qk_challenge_user_input_answer_font)

        if (!userInputAnswerFont.isBlank()) {
            kanjiView?.typeface = Typeface.createFromAsset(assets, userInputAnswerFont)
        }

        // Runs after all views are looked up; called earlier, the safe calls would skip the unset
        // views and leave them empty.
        refreshQuestion()
    }

    /**
     * The data source moves its own position, so the refresh must come after it to show the new
     * question. The button is hidden whenever there is no next question.
     */
    private fun onNextClicked(activity: KanjiKakiQuestionGalleryActivity, v: View) {
        activity.galleryDataSource.nextQuestion()
        activity.refreshQuestion()
    }

    /**
     * Mirrors onNextClicked, and the button is hidden whenever there is no previous question.
     */
    private fun onPrevClicked(activity: KanjiKakiQuestionGalleryActivity, v: View) {
        activity.galleryDataSource.prevQuestion()
        activity.refreshQuestion()
    }
}
