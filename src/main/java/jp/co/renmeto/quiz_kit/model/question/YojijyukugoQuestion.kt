/*
 * Takes furigana from the second description column, measures its length in chars and returns -1
 * as its location; everything else comes from KanjiKakiQuestion.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.QuizCategory

class YojijyukugoQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : KanjiKakiQuestion(quizCategory, csvArray) {
    override fun getFurigana(): String {
        return super.description2
    }

    override fun getFuriganaLength(): Int {
        return getFurigana().length
    }

    override fun getFuriganaLocation() = -1
}
