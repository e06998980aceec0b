package jp.co.renmeto.quiz_kit.activity

import android.os.Bundle
import android.webkit.WebView
import jp.co.renmeto.quiz_kit.R

/**
 * Shows an HTML page (a study content page or an HTML menu item): the title and URL come in the
 * intent.
 */
class HTMLActivity : CommonActivity() {
    private var url: String = ""

    override fun getLayoutResId(): Int = R.layout.qk_html

    override fun getPageName(): String = "html"

    override fun getPageParam(): String = url

    override fun prepare() {
        // Read in prepare, not onCreate, so getPageParam already has the URL when onResume tracks
        // the page.
        url = intent.getStringExtra(EXTRA_URL) ?: "about:blank"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the layout and the WebView exist.
        title = intent.getStringExtra(EXTRA_TITLE) ?: ""
        findViewById<WebView>(R.id.qk_html_web_view).loadUrl(url)
    }

    companion object {
        const val EXTRA_TITLE = "jp.co.renmeto.quiz_kit.title_name"
        const val EXTRA_URL = "jp.co.renmeto.quiz_kit.url"
    }
}
