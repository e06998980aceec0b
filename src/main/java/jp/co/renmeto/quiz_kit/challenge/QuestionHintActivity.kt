/*
 * Shows a question's hint as an image when the question has a hint image path. Otherwise it shows
 * a fallback text view tinted with the passed style's primary color. prepare reads the question
 * and style from the launching intent. In popup mode the up arrow is removed, a close menu item is
 * offered and back navigation also calls ActivityNavigator.goBack.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import intents.QuestionIntentReader
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.ActivityNavigator
import jp.co.renmeto.quiz_kit.activity.CommonActivity
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.style.QKStyle
import app.util.LayoutDimens

/**
 * ヒント表示の Activity
 *
 * @property question 表示対象の問題
 * @property style 表示に使うスタイル
 * @property hintTextView ヒントがない場合の表示コンポーネント
 * @property hintImageView ヒント画像の表示コンポーネント
 */
class QuestionHintActivity : CommonActivity() {
    /**
     * lateinit: getPageParam and onCreate read it, so any read before prepare has assigned it
     * throws.
     */
    private lateinit var question: Question
    private var style: QKStyle? = null
    private var hintTextView: TextView? = null
    private var hintImageView: ImageView? = null
    /**
     * Fixed at false, so isBgmEnabled always reports that this screen wants no background music.
     */
    private val bgmEnabled: Boolean
        get() = false
    override fun isBgmEnabled(): Boolean {
        return bgmEnabled
    }

    private val screenName: String
        get() = "quesiton_hints"

    override fun getPageName(): String {
        return screenName
    }

    override fun getPageParam(): String {
        return question.id
    }

    override fun shouldShowFooterAd(): Boolean {
        return true
    }

    override fun enableHomeButton() {
        // In popup mode the up arrow is turned off instead of using the base behaviour.
        if (isPopup) {
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        } else {
            super.enableHomeButton()
        }
    }

    override fun getStyle(): QKStyle? {
        return style
    }

    override fun prepare() {
        // With no intent, prepare leaves question unset and style null.
        val intent = intent ?: return
        question = QuestionIntentReader.read(intent)
        // A missing extra leaves style null, and onCreate then keeps the text view's own color.
        style = intent.getSerializableExtra("jp.co.renmeto.quiz_kit.qk_theme") as QKStyle?
    }

    override fun onBackPressed() {
        // The base back handling runs first; in popup mode goBack is called as well.
        super.onBackPressed()
        if (isPopup) {
            ActivityNavigator.goBack(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.qk_hint)
        hintTextView = findViewById<View>(R.id.qk_challenge_hint_no_hints) as TextView
        hintImageView = findViewById<View>(R.id.qk_challenge_hint_image) as ImageView
        // isNotBlank treats a whitespace-only path as no hint. The hidden view uses GONE, so it
        // takes no space.
        if (question.hintImagePath.isNotBlank()) {
            hintImageView?.setImageResource(
                LayoutDimens.drawableResID(
                    this,
                    question.hintImagePath
                )
            )
            hintImageView?.visibility = View.VISIBLE
            hintTextView?.visibility = View.GONE
        } else {
            style?.let {
                hintTextView?.setTextColor(ContextCompat.getColor(this, it.primaryColorResID))
            }
            hintImageView?.visibility = View.GONE
            hintTextView?.visibility = View.VISIBLE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (isPopup) {
            // Only popups get the menu with the close item; true is returned in both modes.
            menuInflater.inflate(R.menu.qk_question_text_speech_menu, menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (isPopup) {
            if (item.itemId == R.id.qk_menu_close) {
                ActivityNavigator.close(this)
            }
        }
        // super is called for every item, including after close has run.
        return super.onOptionsItemSelected(item)
    }

    override fun getLayoutResId(): Int {
        return R.layout.qk_challenge_hint
    }
}
