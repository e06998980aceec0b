/*
 * Shows a bookmark toggle in the challenge action bar. Attaching sets the icon and the click
 * listener, and each new question refreshes the icon. A click flips the question's bookmark
 * through its category's bookmarks and then redraws the icon.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.view.MenuItem
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question

class BookmarkMenuItem: ChallengeMenuItem() {

    override fun attach(challengeActivity: ChallengeActivity, menuItem: MenuItem) {
        super.attach(challengeActivity, menuItem)
        updateBookmarkIcon()
        setClickListener { menuItem -> onBookmarkClicked(this, menuItem) }
    }

    override fun setQuestion(question: Question) {
        super.setQuestion(question)
        updateBookmarkIcon()
    }

    /**
     * Returns false in every case, so the click is not consumed here; with no question it changes
     * nothing.
     */
    private fun onBookmarkClicked(delegate: BookmarkMenuItem, item: MenuItem): Boolean {
        // Toggle isBookmarked flag on the current question, then update the bookmark icon.
        if (delegate.getQuestion() == null) {
            return false
        }
        delegate.getQuestion()?.quizCategory?.bookmarks?.toggleIsBookmarked(delegate.getQuestion()!!)
        delegate.updateBookmarkIcon()
        return false
    }

    private fun updateBookmarkIcon() {
        // Only a known question that is not bookmarked shows the off icon; a null question shows
        // the on icon.
        this.setIcon(if (this.getQuestion() != null && !(this.getQuestion()?.isBookmarked ?: false)) R.drawable.qk_challenge_question_bookmark_off else R.drawable.qk_challenge_question_bookmark_on)
    }
}
