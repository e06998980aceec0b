/*
 * Replaces the base screen's hidden list with an adapter over the challenge's user choices, one
 * row per choice in answer order. Rows come from the renderer: a row is created only when the list
 * offers no recycled view, and is then bound each time with the service, the result content
 * generator and that row's choice.
 */
package jp.co.renmeto.quiz_kit.challenge.result

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/**
 * The result screen with one row per answered question, drawn by the builder's cell renderer.
 */
class ListViewChallengeResultViewHolder(
    challengeActivity: ChallengeActivity,
    private val renderer: QuestionCellViewRenderer
) : SimpleChallengeResultViewHolder(challengeActivity) {

    override fun buildList(listView: ListView) {
        val service = challengeActivity.challengeService
        val choices: List<UserChoice> = service.challenge.userChoices
        val generator = challengeActivity.builder.questionResultContentGenerator
        listView.adapter = object : BaseAdapter() {
            override fun getCount(): Int = choices.size

            override fun getItem(position: Int): Any = choices[position]

            override fun getItemId(position: Int): Long = position.toLong()

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                // A recycled row still holds the content of an earlier position, so bindView has
                // to set every part of the row again.
                val row = convertView ?: renderer.createView(challengeActivity, parent)
                renderer.bindView(row, challengeActivity, service, generator, choices[position])
                return row
            }
        }
    }
}
