package resultcontent

import jp.co.renmeto.quiz_kit.model.challenge.Challenge

/**
 * The standard result content: the correct answer, with a bookmark button when bookmarks are on.
 * [showsResultDetail] asks the effect to hide its icon after a while so the answer detail shows.
 */
open class DefaultResultContentGenerator(
    val challenge: Challenge? = null,
    private val bookmarksEnabled: Boolean = false,
    private val showsResultDetail: Boolean = false
) : QuestionResultContentGenerator {

    /**
     * All parameters default, so the no-arg form has no challenge, no bookmark button and no
     * detail pause.
     */
    override fun hasBookmarkButton(): Boolean = bookmarksEnabled

    override fun showsResultDetail(): Boolean = showsResultDetail
}
