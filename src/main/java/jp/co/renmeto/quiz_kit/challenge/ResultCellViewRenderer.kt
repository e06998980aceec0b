/*
 * Builds and binds result-list cells in two steps. createView inflates the subclass layout, fills
 * a ChallengeResultViewHolder made by the subclass with the shared icon and button views, lets the
 * subclass finish it and stores it as the layout's tag. bindView reads that tag back, sets the
 * result icon for the answer kind and the bookmark's question, then hands off to bindCell for the
 * subclass content. The bookmark flag given to the base class comes from the app's bookmark
 * feature setting.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import resultcontent.QuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.feature.BookmarksFeature
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService

abstract class ResultCellViewRenderer(
    private val layoutInflater: LayoutInflater
) : QuestionCellViewRenderer(BookmarksFeature.isBookmarksEnabled(layoutInflater.context)) {

    override fun bindView(
        view: View,
        activity: Activity,
        challengeService: ChallengeService,
        questionResultContentGenerator: QuestionResultContentGenerator,
        userChoice: UserChoice
    ) {

        // Only views made by createView carry this tag; any other view fails the cast.
        val holder = view.tag as ChallengeResultViewHolder

        holder
            .resultIcon
            ?.setImageResource(QuestionCellViewRenderer.resultIconResId(userChoice.answerKind))

        holder
            .bookmarkButton
            ?.setQuestion(userChoice.question)

        bindCell(activity, challengeService, questionResultContentGenerator, userChoice, holder)
    }

    override fun createView(activity: Activity, parent: ViewGroup): View {

        val layout = layoutInflater.inflate(layoutResId(), parent, false) as ViewGroup
        val holder = createViewHolder()
        holder.cellView = layout
        holder.resultIcon = layout.findViewById(R.id.qk_question_cell_result_icon)
        holder.rightButton = layout.findViewById(R.id.qk_cell_right_button)
        holder.bookmarkButton = layout.findViewById(R.id.qk_question_cell_bookmark)
        // With bookmarks off, the button is hidden and removed from the holder, so bindView's
        // null-safe call skips it.
        if (!isBookmarkEnabled()) {
            if (holder.bookmarkButton != null) {
                holder.bookmarkButton?.visibility = View.GONE
                holder.bookmarkButton = null
            }
        }
        setUpViewHolder(layout, holder)
        // The tag is set last, after the subclass setup, because bindView reads it back.
        layout.tag = holder
        return layout
    }
}
