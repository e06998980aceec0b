package jp.co.renmeto.quiz_kit.challenge.html

import android.content.Context
import android.util.AttributeSet

/**
 * HTML question whose ruby lines can be switched: kana (`<rt class="qk_kana">`) and pinyin
 * (`<rt class="qk_pinyin">`). The style sheet hides a line when the body has its qk_hide_ class.
 */
class RubyHTMLQuestionDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : HTMLQuestionDescriptionView(context, attrs, defStyle) {

    var isKanaShown = true
        private set
    var isPinyinShown = true
        private set

    fun toggleKana() {
        isKanaShown = !isKanaShown
        // Reloads the last HTML so the new body class applies; the question HTML itself is
        // unchanged.
        showHtml(html)
    }

    fun togglePinyin() {
        isPinyinShown = !isPinyinShown
        showHtml(html)
    }

    /**
     * Both hidden gives "qk_hide_kana qk_hide_pinyin"; both shown gives an empty class.
     */
    override fun bodyClass(): String =
        (if (isKanaShown) "" else "qk_hide_kana ") + (if (isPinyinShown) "" else "qk_hide_pinyin")
}
