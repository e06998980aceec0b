/*
 * Opens KanjiKakiQuestionGalleryActivity for the given question, which QuestionIntentReader writes
 * into the intent before the screen starts from the caller's activity.
 */
package jp.co.renmeto.quiz_kit.activity

import android.app.Activity
import android.content.Intent
import intents.QuestionIntentReader
import jp.co.renmeto.quiz_kit.gallery.kanji_kaki.KanjiKakiQuestionGalleryActivity
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.question.Question

/** Opens the gallery page of one question of a category. */
class QuestionStartAction(private val quizCategory: QuizCategory, private val question: Question) {
    fun start(activity: Activity) {
        val intent = Intent(activity, KanjiKakiQuestionGalleryActivity::class.java)
        activity.startActivity(QuestionIntentReader.putQuestion(intent, question))
    }
}
