/*
 * Renderer for a cell with nothing in it: createView returns a bare View and bindView does
 * nothing. It passes false to the base class where ResultCellViewRenderer passes the bookmark
 * setting.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import resultcontent.QuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService

object EmptyCellViewRenderer : QuestionCellViewRenderer(false) {

    override fun createView(activity: Activity, parent: ViewGroup): View {
        return View(activity)
    }

    override fun bindView(
        view: View,
        activity: Activity,
        challengeService: ChallengeService,
        questionResultContentGenerator: QuestionResultContentGenerator,
        userChoice: UserChoice
    ) {
        // no op
    }

    /**
     * These holder-based steps belong to the inflate-and-bind path, which this renderer bypasses
     * by overriding createView and bindView. If called, they throw AbstractMethodError.
     */
    override fun bindCell(
        activity: Activity,
        challengeService: ChallengeService,
        questionResultContentGenerator: QuestionResultContentGenerator,
        userChoice: UserChoice,
        holder: ChallengeResultViewHolder
    ) {
        throw AbstractMethodError()
    }

    override fun layoutResId(): Int {
        throw AbstractMethodError()
    }

    override fun createViewHolder(): ChallengeResultViewHolder {
        throw AbstractMethodError()
    }

    override fun setUpViewHolder(layout: ViewGroup, holder: ChallengeResultViewHolder) {
        throw AbstractMethodError()
    }
}
